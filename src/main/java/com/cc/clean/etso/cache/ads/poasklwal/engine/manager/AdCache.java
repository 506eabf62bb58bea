/*
 * Keeps loaded ads grouped by key and prunes them whenever ads are read or added. Both getAds and
 * addAd run trim over every list. Trim drops items that report isUsed and caps each list at three
 * by discarding shown ads, earliest shown first. removeAd drops a single item. The map and lists
 * are plain collections with no locking.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.manager;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class AdCache {
	private static final String TAG = AdCache.class.getSimpleName();

	/**
	 * Lists are created on the first addAd for a key and are never taken out of the map, so a key
	 * may map to an empty list.
	 */
	HashMap<AdKey, ArrayList<AdItem>> adsByKey = new HashMap<>();

	private void removeUsed(ArrayList<AdItem> list) {
		ArrayList<AdItem> used = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			AdItem item = list.get(i);
			if (item.isUsed()) {
				used.add(item);
			}
		}
		list.removeAll(used);
	}

	/**
	 * Returns the live cached list, not a copy, or null if nothing was ever added for the key; the
	 * whole cache is trimmed first.
	 */
	ArrayList<AdItem> getAds(AdKey adKey) {
		trim();
		return adsByKey.get(adKey);
	}

	public void trim() {
		int count = 0;
		Collection<ArrayList<AdItem>> itemsList = adsByKey.values();
		for (ArrayList<AdItem> items : itemsList) {
			if (items != null) {
				removeUsed(items);
				// Sorting puts never-shown items (shown time 0) first; the loop then skips them
				// and deletes shown items in order until three remain. Example: shown times [0, 0,
				// 5, 7, 9] lose 5 and 7, leaving [0, 0, 9]. Four unshown items are all kept.
				if (items.size() > 3) {
					// 按照优先级排列
					Collections.sort(items, AdItem.PRIORITY_ORDER);

					// 舍弃旧的广告
					for (int i = 0; items.size() > 3 && i < items.size(); ) {
						AdItem tmp = items.get(i);
						if (tmp.getShownTime() == 0) {
							i++;
						} else {
							items.remove(i);
							count++;
						}
					}
				}
			}
		}

		if (count > 0) {
			Logger.error(TAG, StringDecoder.decode("") + count);
		}
	}

	public void removeAd(AdItem ad) {
		AdKey key = ad.getKey();
		ArrayList<AdItem> adsList = adsByKey.get(key);
		if (adsList != null) {
			adsList.remove(ad);
		}
	}

	boolean hasAvailable(ArrayList<AdKey> keys) {
		for (AdKey key : keys) {
			ArrayList<AdItem> ads = getAds(key);
			if (ads == null) {
				continue;
			}
			for (AdItem ad : ads) {
				if (key.equals(ad.getKey())) {
					if (ad.isOpen()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void addAd(AdItem ad) {
		AdKey key = ad.getKey();
		ArrayList<AdItem> items = adsByKey.get(key);
		if (null == items) {
			items = new ArrayList<>();
			adsByKey.put(key, items);
		}
		items.add(ad);
		trim();
	}

}
