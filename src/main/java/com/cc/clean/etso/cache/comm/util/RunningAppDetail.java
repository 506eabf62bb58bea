/*
 * Serializable holder for one running app's uid, names, version name, flags and sort order.
 */
package com.cc.clean.etso.cache.comm.util;

import java.io.Serializable;

public final class RunningAppDetail implements Serializable {
	public int uid;
	public String processName;
	public int sortOrder;
	public int flags;
	public String versionName;
	public String packageName;
	public String name;

}
