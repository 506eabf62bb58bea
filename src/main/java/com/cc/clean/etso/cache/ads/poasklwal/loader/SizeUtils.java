/*
 * Rounds by adding 0.5 before truncation: 100 px at density 3.0 is 33.33 + 0.5, giving 33; at
 * density 1.5 it is 66.67 + 0.5, giving 67.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader;

import android.content.Context;

/**
 * Converts pixels to density-independent pixels.
 */
public class SizeUtils {

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
