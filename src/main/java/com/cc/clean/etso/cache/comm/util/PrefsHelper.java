/*
 * Stores one int and reads one long in a private SharedPreferences file, each under a key from
 * StringDecoder. isExpired judges expiry from that long. getPrefs and getPrefsEditor are the entry
 * points the other methods share.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.util.Date;

public class PrefsHelper {
	
	public static int getStoredInt(Context context) {
		SharedPreferences sharedPreferences = getPrefs(context);
		try {
		// A value of another type stored under this key makes getInt throw ClassCastException,
		// which is read as 0.
		return sharedPreferences.getInt(StringDecoder.decode(""), 0);
		} catch (ClassCastException e) {
			return 0;
		}
	}
	
    public static void saveInt(Context context, int value) {
		SharedPreferences.Editor editor = getPrefsEditor(context);
		editor.putInt(StringDecoder.decode(""), value);
		editor.commit();
	}
	
	public static long getStoredLong(Context context) {
		SharedPreferences sharedPreferences = getPrefs(context);
		try {
		return sharedPreferences.getLong(StringDecoder.decode(""), 0L);
		} catch (ClassCastException e) {
			return 0L;
		}
	}

	public static boolean isExpired(Context context) {
		// Expired when no value is stored (0) or when at least 72 * 60 * 60 * 1000 = 259200000 ms
		// have passed since the stored epoch time; the long is read from preferences twice.
		return getStoredLong(context) == 0 || new Date().getTime() - getStoredLong(context) >= 72 * 60 * 60 * 1000;
	}
	
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getPrefsEditor(Context context) {
	     return getPrefs(context).edit();
	}
	
}
