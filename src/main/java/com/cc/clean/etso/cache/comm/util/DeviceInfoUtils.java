/*
 * Static device queries: memory figures, network and country checks, a hex digest helper and a
 * persisted device ID. isNetworkAvailable and getCountryCode read SonicApplication.appContext, so
 * that field must be set first. Both check a permission through AppUtils before using a system
 * service. getMemoryUsagePercent combines getAvailableMemory with getTotalMemory, and getDeviceId
 * builds its ID through toHexDigest.
 */
package com.cc.clean.etso.cache.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfoUtils {
    private static final String TAG = DeviceInfoUtils.class.getSimpleName();

    /**
     * Returns 100 - ramMB, plus 10 when ramMB is 10 or more. Example: 5 gives 95 and 9 gives 91,
     * but 10 gives 100 and 40 gives 70.
     */
    public static int computeScore(int ramMB) {
        return ramMB < 10 ? 100 - ramMB : (100 - ramMB) + 10;
    }


    /**
     * Bytes available now, read from ActivityManager.MemoryInfo.availMem.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    // Hashes the string and returns the digest as lowercase hex
    public static String toHexDigest(String string) {
        // Stays null when getInstance rejects the algorithm name, because the catch only prints;
        // getBytes uses the platform default charset.
        String hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digest = md.digest(string.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                String output = Integer.toHexString(b & 0xFF);
                // Pads a single hex digit with a leading 0, so each byte yields two characters.
                // Example: byte 0x0A gives "a", padded to "0a"; byte -1 masks to 255 and gives
                // "ff".
                if (output.length() == 1)
                    sb.append(0);
                sb.append(output);
            }
            hex = sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return hex;
    }

    public static boolean isNetworkAvailable() {
        // Without the decoded permission, false is returned before the ConnectivityManager is
        // touched.
        if (!AppUtils.hasPermission(StringDecoder.decode("")))
            return false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) SonicApplication.
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Any non-null active network counts as available; its connection state is not
                // checked.
                if (activeNetworkInfo != null)
                    return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public static long getTotalMemory(Context context) {
        // The first line of a decoded file path is split and its second field parsed as kilobytes;
        // any read or parse failure leaves totalKb at 0.
        String path = StringDecoder.decode("");
        long totalKb = 0;
        try (FileReader fileReader = new FileReader(path)) {
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            totalKb = Integer.valueOf(bufferedReader.readLine().split("")[1]);
            bufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A zero or negative value falls back to MemoryInfo.totalMem, which is already in bytes.
        if (totalKb <= 0) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        }
        // Converts kilobytes to bytes. Example: 3,900,000 kB gives 3,993,600,000 bytes.
        return totalKb * 1024;
    }

    public static String getCountryCode() {
        // Starts from a decoded default, replaced by the SIM country ISO only when the decoded
        // permission is granted.
        String countryCode = StringDecoder.decode("");

        if (AppUtils.hasPermission(StringDecoder.decode(""))) {
            TelephonyManager telephonyManager = (TelephonyManager) SonicApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = telephonyManager.getSimCountryIso();
        }

        // FormatUtils.isEmpty also treats a decoded sentinel as empty; in that case the default
        // locale's country is used.
        if (FormatUtils.isEmpty(countryCode))
            countryCode = Locale.getDefault().getCountry();

        // Returns the code uppercased, or a decoded fallback when both sources were empty.
        if (!FormatUtils.isEmpty(countryCode))
            return countryCode.toUpperCase();
        else
            return StringDecoder.decode("");
    }

    public static int getMemoryUsagePercent(Context context) {
        long availMemory = getAvailableMemory(context);
        long totalMemory = getTotalMemory(context);
        // Used share of memory as a truncated whole percent. Example: total 4,000 MB and available
        // 1,000 MB give 3,000 * 100 / 4,000 = 75. A total of 0 throws ArithmeticException.
        return (int) ((totalMemory - availMemory) * 100 / totalMemory);
    }

    /**
     * Returns the ID stored under "device_id" in the "device_id" preferences. On first use it
     * creates one by hashing a random UUID plus the current time through toHexDigest.
     */
    public static String getDeviceId(final Context context) {
        SharedPreferences preferences = null;
        String deviceId = null;
        preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        deviceId = preferences.getString("device_id", "");

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = toHexDigest(UUID.randomUUID().toString() + System.currentTimeMillis());
            preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            // apply writes asynchronously and the new value is returned at once; later calls read
            // the same ID back until the app's data is cleared.
            preferences.edit().putString("device_id", deviceId).apply();
            Logger.error("device_id", deviceId);
        }
        Logger.error("device_id", deviceId);
        return deviceId;
    }
}
