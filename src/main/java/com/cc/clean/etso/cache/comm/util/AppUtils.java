/*
 * Stores and reads typed values in private SharedPreferences files, and keeps a package-to-label
 * map as a single delimited string that parseMap and serializeMap convert to and from a HashMap.
 * cacheInstalledAppLabels fills that map once on a background thread, and the entry, lookup and
 * removal helpers then read and rewrite the whole string each time. Other helpers query the
 * PackageManager, ActivityManager, WindowManager and ConnectivityManager through a passed Context
 * or SonicApplication.appContext, format times, and broadcast a home-screen shortcut intent
 * guarded by a one-time preference flag.
 */
package com.cc.clean.etso.cache.comm.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.man.SoSrtCtActivity;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringTokenizer;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();
    public static int counter = 0;

    public static void saveStringPreference(Context context, String value) {
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), value);
    }

    public static String getStringPreference(Context context) {
        return (String) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), String.class, "");
    }

    public static void saveLongPreference(Context context, long idValue) {
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Long.valueOf(idValue));
    }

    public static long getLongPreference(Context context) {
        // The Integer default is passed deliberately: getPreference turns it into a Long, so the
        // (Long) cast succeeds both on a normal read and on the ClassCastException fallback.
        return (Long) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Long.class, Integer.valueOf(0));
    }

    public static void putLongPreference(Context context, long idValue) {
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Long.valueOf(idValue));
    }

    /**
     * Returns null when defaultValue is null or classType is not one of the five supported boxed
     * types. Each branch uses defaultValue only if it already has the requested type; otherwise it
     * uses false, 0, 0L or null.
     */
    public static Object getPreference(Context context, String prefName, String key, Class<?> classType, Object defaultValue) {
        Object value = null;
        if (defaultValue != null) {
            SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            try {
            if (classType == Boolean.class) {
                value = pref.getBoolean(key, (defaultValue instanceof Boolean) ? ((Boolean) defaultValue).booleanValue() : false);
            } else if (classType == Float.class) {
                value = Float.valueOf(pref.getFloat(key, (defaultValue instanceof Float) ? ((Float) defaultValue).floatValue() : 0.0F));
            } else if (classType == Integer.class) {
                value = Integer.valueOf(pref.getInt(key, (defaultValue instanceof Integer) ? ((Integer) defaultValue).intValue() : 0));
            } else if (classType == Long.class) {
                value = Long.valueOf(pref.getLong(key, (defaultValue instanceof Long) ? ((Long) defaultValue).longValue() : 0L));
            } else if (classType == String.class) {
                value = pref.getString(key, (defaultValue instanceof String) ? (String) defaultValue : null);
            }
            } catch (ClassCastException e) {
                value = defaultValue instanceof Integer && classType == Long.class ? Long.valueOf(((Integer) defaultValue).longValue()) : defaultValue;
            }
        }
        return value;
    }

    /**
     * Adds key only if it is not already in the stored map; an existing value is never
     * overwritten. If no map string is stored yet, nothing is written at all.
     */
    public static void saveMapEntryIfAbsent(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        String appsHash = prefs.getString(StringDecoder.decode(""), null);
        if (appsHash != null) {
            Map appsMap = parseMap(appsHash);
            if (!appsMap.containsKey(key)) {
                appsMap.put(key, value);
                editor.putString(StringDecoder.decode(""), serializeMap(appsMap));
                editor.commit();
            }
        }
    }

    /**
     * Returns null both when the key is absent and when it is stored with no value, since parseMap
     * keeps a bare key with a null value.
     */
    public static String getMapValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        prefs.edit();
        String appsHash = readMapString(prefs);
        if (appsHash != null) {
            Map appsMap = parseMap(appsHash);
            if (appsMap.containsKey(key)) {
                return (String) appsMap.get(key);
            }
        }
        return null;
    }

    /**
     * Wraps the read so that a value of another type stored under the key yields null, the same as
     * "no map stored", instead of throwing.
     */
    private static String readMapString(SharedPreferences prefs) {
        try {
            return prefs.getString(StringDecoder.decode(""), null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * The outer tokenizer splits entries and the inner one splits each entry into key and value. A
     * later duplicate key overwrites an earlier one, and StringTokenizer skips empty tokens, so
     * consecutive separators produce no entries. Keys and values must not contain the separator
     * characters, or they will be split apart on the next parse.
     */
    public static Map parseMap(String mapString) {
        Map map = new HashMap();
        StringTokenizer outputTokenizer = new StringTokenizer(mapString, StringDecoder.decode(""));
        while (outputTokenizer.hasMoreTokens()) {
            StringTokenizer tokenizer = new StringTokenizer(outputTokenizer.nextToken(), StringDecoder.decode(""));
            // An entry with no value part maps to null. This matches serializeMap, which writes a
            // null value as an empty string after the key separator.
            map.put(tokenizer.nextToken(), tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null);
        }
        return map;
    }

    @SuppressWarnings({"rawtypes", "unused"})
    public static String serializeMap(Map map) {
        StringBuffer output = new StringBuffer();
        Set set = map.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Entry el = (Entry) it.next();
            String name = el.getKey().toString();
            String value = el.getValue() == null ? "" : el.getValue().toString();
            // The entry separator is appended only while more entries follow, so the string has no
            // trailing separator. HashMap iteration order is unspecified, so the entry order in
            // the string can change between writes.
            output.append(name).append(StringDecoder.decode("")).append(value).append(it.hasNext() ? StringDecoder.decode("") : "");
        }
        return output.toString();
    }

    /**
     * Returns the removed value and commits the shortened map. Returns null when there is no
     * stored map or the key is absent, and nothing is written in those cases.
     */
    public static String removeMapValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        String appsHash = prefs.getString(StringDecoder.decode(""), null);
        if (appsHash != null) {
            Map appsMap = parseMap(appsHash);
            if (appsMap.containsKey(key)) {
                String value = (String) appsMap.get(key);
                appsMap.remove(key);
                editor.putString(StringDecoder.decode(""), serializeMap(appsMap));
                editor.commit();
                return value;
            }
        }
        return null;
    }

    /**
     * Writes only Boolean, Float, Integer, Long or String values. Any other type, including null,
     * is silently skipped, but commit still runs. commit writes synchronously and blocks the
     * calling thread.
     */
    public static void putPreference(Context context, String prefName, String key, Object value) {
        Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = SonicApplication.appContext.getPackageManager().getPackageInfo(SonicApplication.appContext.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }



    /**
     * Scans the running processes for the entry whose pid equals this process's pid. Returns null
     * if no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Returns false both for a non-system package and for a package that is not installed.
     */
    public static boolean isSystemApp(String pkg) {

        PackageManager pm = SonicApplication.appContext.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS);
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                return true;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasPermission(String name) {
        return SonicApplication.appContext.getPackageManager().checkPermission(name, SonicApplication.appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns {width, height} of the default display.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return new int[]{windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight()};
    }

    /**
     * Returns null if formatting throws, because the exception is swallowed.
     */
    public static String getCurrentDate() {
        SimpleDateFormat df;
        String date = null;
        try {
            long prev = (new Date(System.currentTimeMillis())).getTime();
            Date rightNow = new Date(prev);
            df = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            date = df.format(rightNow);
        } catch (Exception e) {

        }
        return date;

    }

    /**
     * The formatted time is split and its second part parsed as the minute. Any failure, such as
     * fewer than two parts or a non-numeric part, leaves the result at 0.
     */
    public static int getMinute(long time) {
        SimpleDateFormat df;
        int minute = 0;
        try {
            Date rightNow = new Date(time);
            df = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            String formatted = df.format(rightNow);
            String[] parts = formatted.split(StringDecoder.decode(""));
            minute = Integer.valueOf(parts[1]);
        } catch (Exception e) {

        }
        return minute;

    }

    /**
     * Epoch seconds are parsed back from a string into an int. Integer.valueOf throws
     * NumberFormatException once the count exceeds 2147483647.
     */
    public static int getCurrentTimeSeconds() {
        Date date = new Date();
        return Integer.valueOf(String.valueOf(date.getTime() / 1000));

    }

    /**
     * The flag is stored only after createShortcut has broadcast, so the shortcut is requested on
     * the first call and skipped afterwards. If the broadcast throws, the flag stays false.
     */
    public static void initShortcutOnce(Context context) {
        boolean shortcutCreated = (Boolean) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Boolean.class, false);
        if (!shortcutCreated) {
            createShortcut(context);
            putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), true);
        }
    }

    /**
     * Builds an outer broadcast intent carrying the app name, a bitmap decoded from
     * R.drawable.quickicon, and an inner intent that targets SoSrtCtActivity. The inner intent's
     * explicit class set by setClass decides which activity the shortcut opens.
     */
    private static void createShortcut(Context context) {
        Intent shortcutintent = new Intent();
        shortcutintent.setAction(StringDecoder.decode(""));
        shortcutintent.putExtra("", context.getString(R.string.app_name));
        shortcutintent.putExtra(StringDecoder.decode(""), false);

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.quickicon);

        shortcutintent.putExtra("", bmp);

        Intent shortenIntent = new Intent();
        shortenIntent.setAction(SonicApplication.getAppContext().getPackageName() + StringDecoder.decode(""));
        shortenIntent.setAction(StringDecoder.decode(""));
        shortenIntent.addCategory(StringDecoder.decode(""));
        shortenIntent.setClass(context, SoSrtCtActivity.class);
        shortcutintent.putExtra("", shortenIntent);

        context.sendBroadcast(shortcutintent);
    }

    /**
     * Sends a shortcut broadcast with the app name and an inner intent targeting SoSrtCtActivity,
     * without an icon, then stores false under a preference key in AppConstants.PREFS_NAME.
     */
    public static void sendShortcutBroadcast(Context context) {
        Intent shortcutintent = new Intent(StringDecoder.decode(""));
        shortcutintent.putExtra("", context.getString(R.string.app_name));

        Intent shortenIntent = new Intent();
        shortenIntent.setAction(SonicApplication.getAppContext().getPackageName() + StringDecoder.decode(""));
        shortenIntent.setAction(StringDecoder.decode(""));
        shortenIntent.addCategory(StringDecoder.decode(""));
        shortenIntent.setClass(context, SoSrtCtActivity.class);
        shortcutintent.putExtra("", shortenIntent);

        context.sendBroadcast(shortcutintent);
        AppUtils.putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), false);
    }

    public static String getPackageName() {
        String packageName = "";
        try {
            packageName = SonicApplication.appContext.getPackageManager().getPackageInfo(SonicApplication.appContext.getPackageName(), 0).packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * On Android the default main process name equals the package name, so the package name is
     * returned here.
     */
    public static String getMainProcessName() {
        return getPackageName();
    }

    /**
     * Returns the numeric version code as a decimal string, or an empty string if the lookup
     * fails.
     */
    public static String getVersionCode() {
        String versionCode = "";
        try {
            versionCode = SonicApplication.appContext.getPackageManager().getPackageInfo(SonicApplication.appContext.getPackageName(), 0).versionCode + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * getDefaultEmpty contributes an empty string, so the result equals
     * JunkUtils.getDefaultText().
     */
    public static String getVersionKey() {
        return JunkUtils.getDefaultText() + AppUtils.getDefaultEmpty();
    }

    public static String getDefaultEmpty() {
        return "";
    }


    

    /**
     * Returns false when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.isAvailable();
        }
        return false;
    }

    /**
     * Reads a string from the application's manifest meta-data. Returns an empty string if the
     * package lookup fails.
     */
    public static String getMetaDataValue() {
        String value = "";
        ApplicationInfo appInfo;
        PackageManager pm = SonicApplication.appContext.getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(StringDecoder.decode(""));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns null for a null package. Otherwise the package name is appended to a fixed prefix
     * before parsing.
     */
    public static Uri buildUri(String pkg) {
        if (pkg == null) {
            return null;
        }
        return Uri.parse(StringDecoder.decode("") + pkg);
    }

    /**
     * Matches the R.string.inter_nation_nal resource against each constant in turn. The first
     * match picks its Uri, and an unmatched value falls through to the last branch.
     */
    public static Uri getLocalizedUri(Context ctx) {

        String feedback = ctx.getString(R.string.inter_nation_nal);
        if (StringDecoder.decode("").equals(feedback)) {
            return Uri.parse("");
        } else if (StringDecoder.decode("").equals(feedback)) {
            return Uri.parse("");
        } else if (StringDecoder.decode("").equals(feedback)) {
            return Uri.parse("");
        } else if (StringDecoder.decode("").equals(feedback)) {
            return Uri.parse("");
        } else {
            return Uri.parse("");
        }

    }


    /**
     * Runs on a new, unjoined thread, so the map may not be stored yet when this method returns.
     * Callers that read right away can still see null.
     */
    public static void cacheInstalledAppLabels(final Context context) {
        Runnable getTask = new Runnable() {
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                Editor editor = prefs.edit();
                String appsHash = readMapString(prefs);
                // The label map is built only when none is stored, so later calls leave the stored
                // map as it is. Entries are added afterwards through saveMapEntryIfAbsent and
                // removed through removeMapValue.
                if (appsHash == null) {
                    Map appsMap = new HashMap();
                    PackageManager pm = context.getPackageManager();
                    List<PackageInfo> packs = pm.getInstalledPackages(0);
                    for (int i = 0; i < packs.size(); i++) {
                        PackageInfo p = packs.get(i);
                        // Maps each installed package name to its user-visible label.
                        appsMap.put(p.packageName, p.applicationInfo.loadLabel(context.getPackageManager()).toString());
                    }
                    editor.putString(StringDecoder.decode(""), AppUtils.serializeMap(appsMap));
                    editor.commit();
                }
            }
        };
        Thread thread = new Thread(getTask);
        thread.start();
    }
}
