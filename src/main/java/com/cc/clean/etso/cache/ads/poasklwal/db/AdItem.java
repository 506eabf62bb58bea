package com.cc.clean.etso.cache.ads.poasklwal.db;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

public class AdItem {

	public String title = StringDecoder.decode("");

	public String url = "";

	public int priority;
	public int showCount;
	public int intervalDays;

	public int flag;

	public AdItem() {
		priority = 0;
		showCount = 0;
		intervalDays = 0;
		flag = 0;
	}

	public AdItem(int priority, int intervalDays, int showCount) {
		this.priority = priority;
		this.showCount = showCount;
		this.intervalDays = intervalDays;
		this.flag = 0;
	}
}
