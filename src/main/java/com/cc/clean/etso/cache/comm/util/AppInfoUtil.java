/*
 * Static helpers that turn package data into display text. They read a label from an APK archive
 * or from an installed package, replace control characters in a string, expand a short marker at
 * the start of a path into a package-specific directory, and stamp the current date. Each lookup
 * asks PackageManager on its own. When a label cannot be loaded, the methods fall back to a file
 * name, null or the input.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppInfoUtil {

	public static String currentDate() {
		// The date pattern comes from StringDecoder; Locale.ENGLISH keeps month and day names the
		// same whatever the device language.
		return new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH).format(new Date());
	}

	public static String getAppLabel(Context context, String path) {
		String label = "";
		PackageManager pm = context.getPackageManager();
		// Parses the archive at path without installing it; a null result means the file could not
		// be read as a package, and the code goes straight to the file-name fallback.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);

		if (packageInfo != null) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// An uninstalled archive has no source directory of its own, so pointing sourceDir
				// and publicSourceDir at the file lets loadLabel find the archive's resources.
				appInfo.sourceDir = path;
				appInfo.publicSourceDir = path;
			}

			try {
				label = appInfo.loadLabel(context.getPackageManager()).toString();

			} catch (Exception ign) {
			}
		}

		// An empty label, from no package info or a failed loadLabel, becomes the file name:
		// "/sdcard/x/app.apk" gives "app.apk".
		if (label.equals("")) {
			label = new File(path).getName();
		}

		return label;
	}

	/**
	 * Returns "" for null or empty input. Otherwise each char below 32 or equal to 127 becomes a
	 * space, so "a\tb" gives "a b"; the length never changes.
	 */
	public static String sanitize(String input) {
		String result = "";

		if (input != null && input.length() > 0) {
			char[] chars = input.toCharArray();

			for (int i = 0; i < chars.length; i++) {
				if (chars[i] < 32 || chars[i] == 127)
					chars[i] = 32; // replace w/ space
			}

			result = new String(chars);
		}

		return result;
	}

	public static String expandPathPrefix(String path, String packageName) {
		char prefix = path.charAt(0);
		char pathType = path.charAt(1);

		int prefix_length = 2;
		String file_path = path;

		String type_1_path = StringDecoder.decode("")
				+ packageName + StringDecoder.decode("");

		String type_2_path = StringDecoder.decode("")
				+ packageName + StringDecoder.decode("");

		String type_3_path = StringDecoder.decode("")
				+ packageName + StringDecoder.decode("");

		if (prefix == '@') {
			switch (pathType) {
				case '1':
					// Capacity is the exact result length: the expanded prefix plus the input
					// minus its two marker chars.
					file_path = new StringBuilder(type_1_path.length() + file_path.length() - prefix_length)
							.append(type_1_path).append(file_path.substring(prefix_length)).toString();
					break;
				case '2':
					file_path = new StringBuilder(type_2_path.length() + file_path.length() - prefix_length)
							.append(type_2_path).append(file_path.substring(prefix_length)).toString();
					break;
				case '3':
					file_path = new StringBuilder(type_3_path.length() + file_path.length() - prefix_length)
							.append(type_3_path).append(file_path.substring(prefix_length)).toString();
					break;

				default:
					// path unknown.. leave unchanged
			}
		}

		return file_path;
	}

	public static String getAppName(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}

		String name = null;

		try {
			PackageManager pm = context.getPackageManager();
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; an
			// unknown package throws into the catch, and the method returns null.
			ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			if (ai != null) {
				name = ai.loadLabel(pm).toString();
			}

		} catch (Exception e) {
		}


		return name;
	}
}
