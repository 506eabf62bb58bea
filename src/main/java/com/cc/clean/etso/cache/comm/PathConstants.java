/*
 * Holds three string constants decoded when the class loads; the third is prefixed with the app's
 * package name.
 */
package com.cc.clean.etso.cache.comm;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.util.AppUtils;

public class PathConstants {

    public static final String KEY_A = StringDecoder.decode("");
    public static final String KEY_B = StringDecoder.decode("");
    public static final String KEY_C = AppUtils.getPackageName() + StringDecoder.decode("");
}
