/*
 * getIdentifier returns 0 when the platform defines no status_bar_height dimension, which the
 * method turns into a height of 0.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader;

import android.content.Context;

/**
 * The status bar's height in pixels, 0 where the platform gives none.
 */
public class ScreenHelper {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
