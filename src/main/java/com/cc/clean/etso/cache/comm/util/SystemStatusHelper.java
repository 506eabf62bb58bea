/*
 * Queries the device through a Context. It reports which app is in front, finds the default
 * launcher, checks whether a package or service is running, maps installed apps to their labels
 * and picks the storage roots worth scanning. The constructor zeroes the memory and storage
 * counters, creates the empty lists, and caches the PackageManager and the platform's default app
 * icon. Code outside this class fills those counters and lists. getStorageRoots relies on
 * VolumeLister, ReflectionUtil and isWritable. Most queries catch their own failures and return
 * "", false or a partial result.
 */
package com.cc.clean.etso.cache.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SystemStatusHelper {

    public long totalMemory;
    public long availMemory;
    public long usedMemory;
    public long freeMemory;
    long threshold;
    long storageTotal;
    long storageFree;
    long storageUsed;
    long sdTotal;
    long sdFree;
    long sdUsed;
    long reserved;
    Context context;
    List runningProcesses;
    List installedApps;
    PackageManager packageManager;
    Drawable defaultIcon;

    private ActivityManager activityManager;

    private int sortMode;
    private double gigabyteFactor;

    public SystemStatusHelper(Context context) {
        totalMemory = 0;
        availMemory = 0;
        usedMemory = 0;
        freeMemory = 0;
        threshold = 0;
        storageTotal = 0;
        storageFree = 0;
        storageUsed = 0;
        sdTotal = 0;
        sdFree = 0;
        sdUsed = 0;
        reserved = 0;
        runningProcesses = new ArrayList();
        installedApps = new ArrayList();
        // 1.073741824 is 2^30 / 10^9, the ratio of a binary gigabyte to a decimal one.
        gigabyteFactor = 1.073741824D;
        sortMode = 0;

        this.context = context;
        packageManager = context.getPackageManager();
        defaultIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * Returns "" for a null context. The byte count is divided by 1024 to get KB, then by 1024
     * again each time it is over 900, up to GB. The unit switches before 1024: 1,000,000 bytes
     * gives 976.6 KB, which becomes about 0.95 MB.
     */
    public static String formatSize(Context context, long bytes) {
        String str = "";
        if (context == null)
            return str;

        float size = bytes;
        int res = R.string.kb;

        size = size / 1024;
        if (size > 900) {
            size = size / 1024;
            res = R.string.mb;
        }
        if (size > 900) {
            size = size / 1024;
            res = R.string.gb;
        }

        String v;
        // Each branch (below 1, below 10, 10 and up) uses its own decoded format pattern, and the
        // unit text comes from the string resource chosen above.
        if (size < 1) {
            v = String.format(StringDecoder.decode(""), size);
        } else if (size < 10) {
            v = String.format(StringDecoder.decode(""), size);
        } else {
            v = String.format(StringDecoder.decode(""), size);
        }

        return v + context.getString(res);
    }

    public final String getTopPackageName() {
        String topPackageName = "";
        try {
            // Above KITKAT_WATCH the first entry of getRunningAppProcesses is used; on older
            // versions the top activity of getRunningTasks(1) is used. An empty or null list
            // throws into the catch, and the method returns "".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
                topPackageName = runningAppProcessInfo.get(0).processName;
            } else {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
                topPackageName = runningTaskInfo.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
        }
        return topPackageName;
    }

     /**
      * Strips only the first prefix, in list order, that path starts with (indexOf == 0): prefixes
      * ["/a", "/a/b"] with "/a/b/c" give "/b/c". A path with no matching prefix is returned
      * unchanged.
      */
     public final String removePrefixFromList(List<String> prefixes, String path) {
        try {
            Iterator iterator = prefixes.iterator();
            while (true) {
                if (!iterator.hasNext())
                    return path;
                String prefix = (String) iterator.next();
                if (path.indexOf(prefix) != 0)
                    continue;
                path = path.substring(prefix.length());
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 判断路径读写权限
     *
     * @param path 路径
     * @return 是否可写
     */
    public final boolean isWritable(String path) {
        try {
            // Tests a directory by creating and deleting a child file with a decoded name. A
            // missing directory or a denied write makes createNewFile throw, and the method
            // returns false.
            File file = new File(new File(path), StringDecoder.decode(""));
            if (!file.exists()) {
                file.createNewFile();
            }
            file.delete();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public final String getDefaultLauncherPackage() {

        try {
            // The action and category are decoded strings, and the result is the package of the
            // activity resolved with MATCH_DEFAULT_ONLY. If nothing resolves, the null activity
            // info throws into the catch, and the method returns "".
            Intent launcherIntent = new Intent(StringDecoder.decode(""));
            launcherIntent.addCategory(StringDecoder.decode(""));
            return context.getPackageManager().resolveActivity(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        } catch (Exception e) {
        }
        return "";
    }

    public final boolean isAppRunning(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // The ActivityManager is stored in the field on each call. The match is against every
        // package in each process's pkgList, not the process name, so a package running inside
        // another app's process is still found.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            String[] pkgNames = appProcess.pkgList;
            if (pkgNames == null)
                continue;
            for (String pkgName : pkgNames) {
                if ((!TextUtils.isEmpty(pkgName))
                        && (pkgName.equals(packageName)))
                    return true;
            }
        }
        return false;
    }

    /**
     * Maps package name to label, lowercased when non-empty. A package whose label fails to load
     * is skipped without ending the loop. If listing the packages fails, the map built so far is
     * returned.
     */
    public final Map getInstalledAppLabels() {
        Map map = new HashMap();
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                try {
                    String name = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
                    if (!TextUtils.isEmpty(name)) {
                        name = name.toLowerCase();
                    }
                    map.put(packageInfo.packageName, name);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public final boolean isServiceRunning(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The value compared is the service
        // component's package name. When it contains the decoded separator it is cut at the first
        // match (split takes a regex), then compared exactly with serviceName.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            String serviceClassName = serviceInfo.service.getPackageName();
            if (serviceClassName == null) {
                continue;
            }
            if (serviceClassName.contains(StringDecoder.decode(""))) {
                serviceClassName = serviceClassName.split(StringDecoder.decode(""))[0];
            }
            if ((!TextUtils.isEmpty(serviceClassName))
                    && (serviceClassName.equals(serviceName)))
                return true;
        }
        return false;
    }

    /**
     * 获取存储根路径
     *
     * @return 存储根路径
     */
    public final List<String> getStorageRoots() {
        List<String> listRoot = new ArrayList<String>();
        try {
            // Above GINGERBREAD_MR1 the volumes come from VolumeLister, and each path comes from
            // ReflectionUtil.callStringGetter, which yields "" when the call fails. A path equal
            // to any of five decoded values is skipped, and so is a directory that lists as null
            // or empty.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                VolumeLister volumeLister = new VolumeLister(context);
                Object[] volumes = volumeLister.getVolumeList();
                for (Object volume : volumes) {
                    String filePath = ReflectionUtil.callStringGetter(volume);
                    if (filePath.equals(StringDecoder.decode(""))
                            || filePath.equals(StringDecoder.decode(""))
                            || filePath.equals(StringDecoder.decode(""))
                            || filePath.equals(StringDecoder.decode(""))
                            || filePath.equals(StringDecoder.decode(""))) {
                        continue;
                    }
                    File file = new File(filePath);
                    if (file.listFiles() == null || (file.listFiles().length <= 0)) {
                        continue;
                    }
                    // Below KITKAT every listed, non-empty volume is kept; from KITKAT on the
                    // volume must also pass isWritable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        listRoot.add(filePath);
                    } else if (isWritable(filePath)) {
                        listRoot.add(filePath);
                    }
                }
            } else {
                // On older versions only primary external storage is considered, and only when its
                // state equals a decoded value and it lists at least one entry.
                String state = Environment.getExternalStorageState();
                if (state.equals(StringDecoder.decode(""))) {
                    File storageDir = Environment.getExternalStorageDirectory();
                    if (storageDir.listFiles() != null && storageDir.listFiles().length > 0) {
                        listRoot.add(storageDir.getPath());
                    }
                }
            }
        } catch (Exception excep) {
        } catch (OutOfMemoryError outofmem) {
        }

        try {
            // Runs whenever the scan above added nothing, including after a caught exception or
            // OutOfMemoryError. It falls back to the primary external storage directory if that
            // lists at least one entry, so the returned list can still be empty.
            if (listRoot.size() == 0) {
                File storageDir = Environment.getExternalStorageDirectory();
                if (storageDir.listFiles() != null && storageDir.listFiles().length > 0) {
                    listRoot.add(storageDir.getPath());
                }
            }
        } catch (Exception excep) {
        } catch (OutOfMemoryError outofmem) {
        }
        return listRoot;
    }

}
