/*
 * Serializable record of one package's name, path, version name and version code; versionCode
 * starts at zero.
 */
package com.cc.clean.etso.cache.comm.util;

import java.io.Serializable;

public final class AppPackageInfo implements Serializable{
	public String name;
	public String path;
	public String version;
	public int versionCode;

	public AppPackageInfo() {
		versionCode = 0;
	}

}
