/*
 * Helpers for junk-scan display text: a passthrough to AppUtils.getVersionKey, a formatted total
 * size for a MergingJunkCollection, and a default text.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;

import com.cc.clean.etso.cache.junk.model.BaseJunk;
import com.cc.clean.etso.cache.junk.model.JunkItem;
import com.cc.clean.etso.cache.junk.model.JunkStats;
import com.cc.clean.etso.cache.junk.model.MergingJunkCollection;

public class JunkUtils {

    public static String getSystemInfo() {
        return AppUtils.getVersionKey();
    }

    /**
     * Sums the size of every entry in collection.junks, casting each payload to JunkItem, and
     * formats the total; when getStats returns null, junkSize is returned unchanged. Example:
     * sizes 100 and 250 are formatted as 350.
     */
    public static String getJunkSizeText(MergingJunkCollection collection, String junkSize, Context context) {
        JunkStats stats = (JunkStats) collection.getStats();

        if (stats != null) {
            long sum = 0;
            for (BaseJunk baseJunk : collection.junks)
                sum = ((JunkItem) baseJunk.getData()).size + sum;
            junkSize = FormatUtils.formatSize(context, sum);
        }
        return junkSize;
    }

    public static String getDefaultText() {
        return "";
    }

}
