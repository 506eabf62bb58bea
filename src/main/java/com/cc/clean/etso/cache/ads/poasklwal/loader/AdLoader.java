/*
 * Turns stored ad entries for a slot type into AdKey models. loadCachedAds queries AdCacheDb and
 * falls back to AdSlotList.buildSlots when the table gives no rows or the query throws. loadAds
 * maps each entry through toAdModel, which fills in a missing adId through AdIdResolver.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader;

import com.cc.clean.etso.cache.ads.calsiusal.core.AdIdResolver;
import com.cc.clean.etso.cache.ads.calsiusal.core.AdSlotList;
import com.cc.clean.etso.cache.ads.poasklwal.db.AdCacheDb;
import com.cc.clean.etso.cache.ads.poasklwal.db.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.comm.util.FormatUtils;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.util.ArrayList;

public class AdLoader {

	private static AdKey toAdModel(AdItem adItem) {
		AdKey adKey = new AdKey();
		adKey.setPlatform(adItem.platform);
		adKey.setStyle(adItem.style);

		String adId = adItem.adId;
		if (FormatUtils.isEmpty(adId)) {
			// An entry with an empty adId gets one resolved from the entry itself.
			adId = AdIdResolver.resolveId(adItem);
		}

		adKey.setAdId(adId);

		return adKey;
	}

	public static ArrayList<AdItem> loadCachedAds(int type) {
		ArrayList<AdItem> ads = null;

		try {
			AdCacheDb adDb = new AdCacheDb(SonicApplication.appContext);
			// The cast holds because queryAds builds and returns an ArrayList.
			ads = (ArrayList<AdItem>) adDb.queryAds(type);

			// queryAds returns an empty list after an internal failure, so this check also covers
			// database errors it swallowed.
			if (ads == null || ads.size() <= 0) {
				ads = AdSlotList.buildSlots(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ads = AdSlotList.buildSlots(type);
		}

		return ads;
	}

	public static ArrayList<AdKey> loadAds(int type) {
		ArrayList<AdItem> ads = loadCachedAds(type);
		// Null arises only if buildSlots itself returns null.
		if (ads == null) {
			return null;
		}

		ArrayList<AdKey> keys = new ArrayList<AdKey>();
		for (AdItem adItem : ads) {
			keys.add(toAdModel(adItem));
		}

		return keys;
	}
}
