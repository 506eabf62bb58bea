/*
 * Reads and writes one private SharedPreferences file through small typed helpers, so every getter
 * falls back to false, 0 or its given default when a key was never saved. saveConfig is the only
 * bulk writer: it copies each top-level field of a server JSON object into the same file under the
 * field's own name, so the getters see fetched values on their next call. The other setters write
 * single keys the app updates itself, such as first-open and lock timestamps. All writes use
 * apply, so they reach memory at once and disk later.
 */
package com.cc.clean.etso.cache.ads.calsiusal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cc.clean.etso.cache.ads.calsiusal.core.AppGlobals;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Random;

/**
 * The app's feature switches and the server-given settings, kept in SharedPreferences.
 * Each feature has one preference.
 */
public class LockScreenSettings {

    /**
     * Name of the one preferences file that every helper below and saveConfig share.
     */
    private static final String PREFS = "lock_screen_settings";
    private static final String LOCK_SCREEN = "lock_screen";
    private static final String SHORTCUT = "shortcut";
    private static final String UNLOCK = "unlock";
    private static final String NOTIFICATION = "notification";
    private static final String APP_CLEAN = "app_clean";
    // A feature config the user decides (mode 2), in the five fields TimeRule reads.
    private static final String USER_DECIDES = "20911";

    /**
     * Looks the file up on every call; the platform caches the instance, so repeated lookups stay
     * cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so every switch is off until a config or setter turns it on.
     */
    private static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * apply updates the in-memory copy before returning, so a getter called right after sees the
     * new value.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0, which callers see as "never set" for the timestamps.
     */
    private static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Reading a key stored with another type makes SharedPreferences throw ClassCastException;
     * saveConfig stores every non-interval number as int to match.
     */
    private static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    private static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Returns 0 to 99 inclusive, from a new Random on each call.
     */
    public static int randomPercent() {
        return new Random().nextInt(100);
    }

    /**
     * Always returns the empty string.
     */
    public static String getSummary() {
        return "";
    }

    /**
     * Builds the key from the index, e.g. index 3 reads "interval_3"; saveConfig stores every
     * interval_ field as a long so this getLong does not throw.
     */
    public static long getLongForIndex(Context context, int index) {
        return getLong(context, "interval_" + index);
    }

    /**
     * The value is in seconds, as FacebookNativeBannerProvider.isUsed multiplies it by 1000; unset
     * reads as 0.
     */
    public static int getAdKeepInterval(Context context) {
        return getInt(context, "ad_keep_interval");
    }

    public static int getFallbackMode(Context context) {
        return getInt(context, "fallback_mode");
    }

    /**
     * One counter per platform number, e.g. platform 2 uses "daily_count_2"; an unset counter
     * reads 0, so the first call stores 1.
     */
    public static void incrementDailyCount(int platform) {
        String key = "daily_count_" + platform;
        putLong(AppGlobals.appContext, key, getLong(AppGlobals.appContext, key) + 1);
    }

    /**
     * The same default is shared by types one to five; type six defaults to empty and type seven
     * is an int.
     */
    public static String getAdTypeOneConfig(Context context) {
        return getString(context, "config_one", USER_DECIDES);
    }

    public static String getAdTypeTwoConfig(Context context) {
        return getString(context, "config_two", USER_DECIDES);
    }

    public static String getAdTypeThreeConfig(Context context) {
        return getString(context, "config_three", USER_DECIDES);
    }

    public static String getAdTypeFourConfig(Context context) {
        return getString(context, "config_four", USER_DECIDES);
    }

    public static String getAdTypeFiveConfig(Context context) {
        return getString(context, "config_five", USER_DECIDES);
    }

    public static String getAdTypeSixConfig(Context context) {
        return getString(context, "config_six", "");
    }

    public static int getAdTypeSevenMode(Context context) {
        return getInt(context, "config_seven");
    }

    public static String getLabelM(Context context) {
        return getString(context, "label_m", "");
    }

    public static String getLabelL(Context context) {
        return getString(context, "label_l", "");
    }

    /**
     * Slot switches are only read here; they change only through saveConfig.
     */
    public static boolean isSlotOneEnabled(Context context) {
        return getBoolean(context, "slot_one");
    }

    public static boolean isSlotThreeEnabled(Context context) {
        return getBoolean(context, "slot_three");
    }

    public static boolean isSlotFourEnabled(Context context) {
        return getBoolean(context, "slot_four");
    }

    public static boolean isSlotFiveEnabled(Context context) {
        return getBoolean(context, "slot_five");
    }

    public static boolean isSlotSixEnabled(Context context) {
        return getBoolean(context, "slot_six");
    }

    public static boolean isSlotSevenEnabled(Context context) {
        return getBoolean(context, "slot_seven");
    }

    public static boolean isSlotEightEnabled(Context context) {
        return getBoolean(context, "slot_eight");
    }

    public static boolean isSlotNineEnabled(Context context) {
        return getBoolean(context, "slot_nine");
    }

    public static boolean isSlotTenEnabled(Context context) {
        return getBoolean(context, "slot_ten");
    }

    public static boolean isCounterQOne(Context context) {
        return getBoolean(context, "counter_q_one");
    }

    public static boolean isLockScreenEnabled(Context context) {
        return getBoolean(context, LOCK_SCREEN);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        putBoolean(context, LOCK_SCREEN, enabled);
    }

    public static boolean isShortcutEnabled(Context context) {
        return getBoolean(context, SHORTCUT);
    }

    public static void setShortcutEnabled(Context context, boolean enabled) {
        putBoolean(context, SHORTCUT, enabled);
    }

    public static boolean isUnlockEnabled(Context context) {
        return getBoolean(context, UNLOCK);
    }

    public static void setUnlockEnabled(Context context, boolean enabled) {
        putBoolean(context, UNLOCK, enabled);
    }

    public static boolean isNotificationEnabled(Context context) {
        return getBoolean(context, NOTIFICATION);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, NOTIFICATION, enabled);
    }

    public static boolean isAppCleanEnabled(Context context) {
        return getBoolean(context, APP_CLEAN);
    }

    public static void setAppCleanEnabled(Context context, boolean enabled) {
        putBoolean(context, APP_CLEAN, enabled);
    }

    public static void setFeatureEnabled(Context context, boolean enabled) {
        putBoolean(context, "feature_enabled", enabled);
    }

    public static long getFirstOpenTime(Context context) {
        return getLong(context, "first_open_time");
    }

    public static void setFirstOpenTime(Context context, long time) {
        putLong(context, "first_open_time", time);
    }

    public static void setLastLaunchTime(Context context, long time) {
        putLong(context, "last_launch_time", time);
    }

    /**
     * Shares the "main_first_open" key with setTimestampC, so the two are a read/write pair.
     */
    public static long getTimestampS(Context context) {
        return getLong(context, "main_first_open");
    }

    public static void setTimestampC(Context context, long time) {
        putLong(context, "main_first_open", time);
    }

    /**
     * Shares the "last_lock_action" key with setTimestampD.
     */
    public static long getTimestampT(Context context) {
        return getLong(context, "last_lock_action");
    }

    public static void setTimestampD(Context context, long time) {
        putLong(context, "last_lock_action", time);
    }

    public static void setTimestampE(Context context, long time) {
        putLong(context, "last_unlock_clean", time);
    }

    // Stores the server-given settings: each field of the config under the preference of its name.
    public static void saveConfig(Context context, JSONObject config) {
        // One editor and one apply at the end, so every field of the config becomes visible
        // together.
        SharedPreferences.Editor editor = prefs(context).edit();
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = config.opt(key);
            // The Boolean test comes first, so a boolean stays boolean even under an interval_
            // name.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (key.startsWith("interval_")) {
                editor.putLong(key, config.optLong(key));
            } else if (value instanceof Number) {
                // Other numbers are cut to int: 2.7 is stored as 2, and a value beyond int range
                // wraps.
                editor.putInt(key, ((Number) value).intValue());
            } else {
                // Everything else is stored as its text, so a nested object or array is saved as
                // JSON text and JSONObject.NULL as "null".
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.apply();
    }
}
