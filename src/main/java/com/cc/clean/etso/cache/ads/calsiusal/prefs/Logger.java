/*
 * A thin wrapper over android.util.Log that only logs when isLoggable allows it.
 */
package com.cc.clean.etso.cache.ads.calsiusal.prefs;

import android.util.Log;

public class Logger {

    public static void error(String TAG, String msg) {
        if (isLoggable()) Log.e(TAG, msg);
    }

    public static void warn(String TAG, String msg) {
        if (isLoggable()) Log.w(TAG, msg);
    }

    /**
     * Its body is the same as warn.
     */
    public static void warnIfDebug(String TAG, String msg) {
        if (isLoggable()) Log.w(TAG, msg);
    }

    /**
     * Both log and d forward to error, so they log at error level.
     */
    public static void log(String TAG, String msg) {
        error(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        error(TAG, msg);
    }

    // Logging is always disabled.
    private static boolean isLoggable() {
        return false;
    }
}
