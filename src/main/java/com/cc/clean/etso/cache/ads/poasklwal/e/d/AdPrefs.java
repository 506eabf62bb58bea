/*
 * Keeps ad bookkeeping in one private SharedPreferences file: a set of ad tags already shown, and
 * a timestamp that marks a thirty-minute freshness window. addShown and isShown read and write the
 * same string set, and isShown matches tags without regard to case. recordTimestamp stores the
 * current time and isStale compares against it. Both are synchronized on the class, so a check and
 * a write do not interleave. The public event name constants are for other code and are not read
 * here.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public class AdPrefs {

    public static final String EVENT_ERROR = StringDecoder.decode("");
    public static final String EVENT_SHOWN = StringDecoder.decode("");
    public static final String EVENT_LOADED = StringDecoder.decode("");
    public static final String EVENT_CLICKED = StringDecoder.decode("");

    private static final String PREFS_NAME = StringDecoder.decode("");

    public static final String TIMESTAMP_KEY = StringDecoder.decode("");
    private static final String SHOWN_SET_KEY = StringDecoder.decode("");

    /**
     * Adds the tag to a copy of the set, since the set returned by getStringSet belongs to
     * SharedPreferences. apply writes asynchronously. Adding a tag that is already present leaves
     * the set unchanged.
     */
    public static void addShown(Context context, String adTag) {
        SharedPreferences pS = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> stored = pS.getStringSet(SHOWN_SET_KEY, null);
        // Copy the stored set: the instance returned by getStringSet must not be modified
        Set<String> set = stored == null ? new HashSet<String>() : new HashSet<>(stored);
        set.add(adTag);
        pS.edit().putStringSet(SHOWN_SET_KEY, set).apply();
    }

    /**
     * Returns true when more than 30 minutes (1,800,000 ms) have passed since the stored time, or
     * when no time is stored, because -1 makes the difference huge. Example: stored 1,000,000 and
     * now 2,900,000 gives 1,900,000, which is more than 1,800,000, so the result is stale.
     */
    public synchronized static boolean isStale(Context context) {
        SharedPreferences pS = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastUpdateTime;
        try {
            lastUpdateTime = pS.getLong(TIMESTAMP_KEY, -1);
        } catch (ClassCastException e) {
            // other values share this preference
            lastUpdateTime = -1;
        }
        long curTime = System.currentTimeMillis();
        if (curTime - lastUpdateTime > 30 * 60 * 1000) {
            // Writing 0 makes every later call also return true until recordTimestamp stores a
            // fresh time.
            pS.edit().putLong(TIMESTAMP_KEY, 0).commit();
            return true;
        }
        return false;
    }

    public synchronized static void recordTimestamp(Context context) {
        SharedPreferences pS = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a following isStale sees the new value.
        pS.edit().putLong(TIMESTAMP_KEY, System.currentTimeMillis()).commit();
    }

    /**
     * Missing, empty or wrongly typed data all count as not shown.
     */
    public static boolean isShown(Context context, String adTag) {
        SharedPreferences pS = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> set;
        try {
            set = pS.getStringSet(SHOWN_SET_KEY, null);
        } catch (ClassCastException e) {
            // other values share this preference
            set = null;
        }
        if (set == null || set.size() <= 0)
            return false;
        // A linear scan with equalsIgnoreCase is used instead of contains, so a query of "Tag"
        // matches a stored "tag".
        for (String tag : set) {
            if (adTag.equalsIgnoreCase(tag))
                return true;
        }
        return false;
    }

}
