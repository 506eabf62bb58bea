/*
 * launch has an empty body, so each call returns at once with no effect.
 */
package com.cc.clean.etso.cache.ads.poasklwal.config;

import android.content.Context;

/**
 * Called by AdCacheService's refresh loop every 5 s. Nothing in the app tells what it launches,
 * so it launches nothing.
 */
public class AdLauncher {

    public static void launch(Context context) {
    }
}
