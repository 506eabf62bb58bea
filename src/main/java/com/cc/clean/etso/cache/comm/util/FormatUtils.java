/*
 * Size formatting with a manufacturer-specific scale, plus an emptiness test that also rejects a
 * decoded sentinel string.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.os.Build;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

public class FormatUtils {
    public static String formatSize(Context ctx, long size) {
        // On one decoded manufacturer the size is multiplied by 1.073742 and truncated to long
        // before formatting. Example: 1,000,000,000 becomes 1,073,742,000.
        if (Build.MANUFACTURER.equals(StringDecoder.decode("")))
            return SystemStatusHelper.formatSize(ctx, (long)(size * 1.073742));
        else
            return SystemStatusHelper.formatSize(ctx, size);
    }

    public static boolean isEmpty(CharSequence str) {
        // Uses equals, so a non-String CharSequence holding the same text does not count as empty.
        return str == null || str.equals("") || str.equals(StringDecoder.decode(""));
    }
}
