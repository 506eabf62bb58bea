/*
 * Opens the private SharedPreferences file named by StringDecoder that DeviceScoreUtil reads; the
 * method is synchronized on the class.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

public class SharedPrefsUtil {

    public static synchronized SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }
}
