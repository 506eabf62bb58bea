/*
 * Shared string constants. Each one is decoded once, when the class is first loaded.
 */
package com.cc.clean.etso.cache.ads.calsiusal.prefs;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.util.AppUtils;

public class StatsConstants {

    public static final String EVENT_KEYS_EXHAUSTED = StringDecoder.decode("");
    /**
     * The decoded suffix is appended to whatever AppUtils.getPackageName() returns; a null suffix
     * would add the text "null".
     */
    public static final String PREFS_NAME = AppUtils.getPackageName() + StringDecoder.decode("");
    public static final String KEY_C = StringDecoder.decode("");
}
