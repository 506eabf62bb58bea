/*
 * Plain record for one cached ad slot entry, holding title, ad id, slot, style, platform and flag
 * as AdCacheDb stores them.
 */
package com.cc.clean.etso.cache.ads.poasklwal.db;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

public class AdItem {

	public String title = StringDecoder.decode("");

	public String adId = "";

	public int slot;
	public int style;
	public int platform;

	public int flag;

	public AdItem() {
		slot = 0;
		style = 0;
		platform = 0;
		flag = 0;
	}

	/**
	 * The parameter order is slot, platform, style, which differs from the field order; flag
	 * always starts at 0.
	 */
	public AdItem(int slot, int platform, int style) {
		this.slot = slot;
		this.style = style;
		this.platform = platform;
		this.flag = 0;
	}
}
