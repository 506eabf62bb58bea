/*
 * Holds the row data for one installed package in the app list. The label, package name, icon,
 * user or system flag, clearable flag, version and uid are set once while packages are queried.
 * cacheSize may be set later from a package stats callback.
 */
package com.cc.clean.etso.cache.swmanage;

import android.graphics.drawable.Drawable;

public class AppItem {
	/**
	 * The sum of cache, code and data bytes from PackageStats, not the cache alone; it stays 0
	 * until the stats callback sets it.
	 */
	private long cacheSize;
	private String label;
	private String packageName;
	private Drawable icon;
	private boolean userApp;
	private boolean clearable;
	private String versionName;
	private int uid;

	public long getCacheSize() {
		return cacheSize;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setClearable(boolean clearable) {
		this.clearable = clearable;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUserApp(boolean userApp) {
		this.userApp = userApp;
	}

	public String getLabel() {
		return label;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isClearable() {
		return clearable;
	}


}
