/*
 * Process-wide static values that are read across the ad code.
 */
package com.cc.clean.etso.cache.ads.calsiusal.core;

import android.content.Context;

public class AppGlobals {
    /**
     * Decoded once, when the class is first loaded; it is null if decoding fails.
     */
    public static final String SDK_KEY = StringDecoder.decode("");
    /**
     * Null until AdSdkInitializer.initialize sets it.
     */
    public static Context appContext = null;
}
