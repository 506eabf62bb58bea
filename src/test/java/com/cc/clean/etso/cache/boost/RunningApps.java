/*
 * Shadows ActivityManager for the boost tests. run and install put packages into Robolectric's
 * package manager and into the shadow's process and service lists, with a memory figure per pid
 * that getProcessMemoryInfo reports. Stop requests pile up in stopped, which run clears along with
 * the memory table. All state is static, so each test starts its scene with run.
 */
package com.cc.clean.etso.cache.boost;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for running apps (use with @Config(shadows = RunningApps.class)): installed apps, each running as
 * a process and a service, the memory of each process (Robolectric reports none), and the packages asked to stop.
 */
@Implements(ActivityManager.class)
public class RunningApps extends ShadowActivityManager {
    /**
     * Maps a pid to its memory in kB, filled by run. A pid missing here reports 0.
     */
    private static final Map<Integer, Integer> memoryKb = new HashMap<>();
    /** Every package the app asked the system to stop. */
    public static final List<String> stopped = new ArrayList<>();

    /**
     * Returns one MemoryInfo per pid in the given order, with dalvikPss and dalvikPrivateDirty
     * both set from the table. For example, pid 2001 gives 20480.
     */
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = memoryKb.get(pids[i]);
            infos[i].dalvikPss = infos[i].dalvikPrivateDirty = kb == null ? 0 : kb;
        }
        return infos;
    }

    /** A device hands the list back as an ArrayList (the app casts it so); Robolectric's is another List. */
    @Implementation
    @Override
    protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        return new ArrayList<>(super.getRunningServices(maxNum));
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        // Stops can be requested from background threads while a test reads the list, so additions
        // are synchronized.
        synchronized (stopped) {
            stopped.add(packageName);
        }
    }

    public static void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is "App " plus the text after the last dot, so com.example.music gives App
        // music. A name with no dot is used whole, because lastIndexOf returns -1.
        info.applicationInfo.nonLocalizedLabel = "App " + packageName.substring(packageName.lastIndexOf('.') + 1);
        // BoostTest expects apps carrying FLAG_SYSTEM to be listed unticked.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Installs the packages as user apps and runs them as below. */
    public static void run(String... packages) {
        // Every package given here becomes a user app.
        for (String name : packages) install(name, false);
        run(Arrays.asList(packages));
    }

    /** Runs each package as a process and a service with pid 2000 + i and (i + 1) * 10 MB; extra services after. */
    public static void run(List<String> packages, ActivityManager.RunningServiceInfo... extraServices) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        // Clears the memory table and the stop record, so nothing from an earlier run carries
        // over.
        memoryKb.clear();
        stopped.clear();
        for (int i = 0; i < packages.size(); i++) {
            String name = packages.get(i);
            // Package i gets pid 2000 + i and (i + 1) * 10240 kB. The third package, for example,
            // gets pid 2002 and 30 MB.
            processes.add(new ActivityManager.RunningAppProcessInfo(name, 2000 + i, new String[]{name}));
            services.add(service(name, 2000 + i));
            memoryKb.put(2000 + i, (i + 1) * 10240);
        }
        for (ActivityManager.RunningServiceInfo extra : extraServices) {
            services.add(extra);
            // Every extra service weighs 5120 kB (5 MB), keyed by its own pid.
            memoryKb.put(extra.pid, 5120);
        }
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // These lists feed Robolectric's own shadow state, which getRunningServices above copies
        // into an ArrayList.
        shadowOf(am).setProcesses(processes);
        shadowOf(am).setServices(services);
    }

    /**
     * Builds a service info whose component is named packageName.Sync and whose process is named
     * after the package.
     */
    public static ActivityManager.RunningServiceInfo service(String packageName, int pid) {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(packageName, packageName + ".Sync");
        service.process = packageName;
        service.pid = pid;
        return service;
    }
}
