/*
 * Builds the scan engine's singletons when the service is created and registers the whitelist
 * manager and process cleaner; onDestroy unregisters them again. ready turns true only after every
 * step of onCreate has run. The getters pass the initializer's state and lists on to callers, each
 * list as a new set.
 */
package com.cc.clean.etso.cache.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cc.clean.etso.cache.bst.bean.ProcessCleaner;
import com.cc.clean.etso.cache.comm.util.ConfigManager;
import com.cc.clean.etso.cache.juk.scan.JunkCleaner;
import com.cc.clean.etso.cache.juk.scan.JunkWhitelistManager;
import com.cc.clean.etso.cache.juk.scan.ProgressTracker;
import com.cc.clean.etso.cache.juk.scan.ScanInitializer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The scan service: creates and registers the junk scan/clean engine and the process cleaner,
 * and hands the engine its rules and lists.
 */
public class SoCanLalService extends Service {

    /**
     * Static and null until the first onCreate; the same instance stays here after the service is
     * destroyed.
     */
    public static ProgressTracker helper;

    /**
     * volatile so a thread other than the main thread sees the change onCreate makes.
     */
    private volatile boolean ready = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created first, before the tracker and managers that are set up after it.
        ScanInitializer.getInstance(this);
        helper = ProgressTracker.getInstance(this);
        JunkWhitelistManager.getInstance(this).register();
        ProcessCleaner.getInstance(this).register();
        JunkCleaner.getInstance(this);
        ready = true;
    }

    @Override
    public void onDestroy() {
        // Unregisters in the opposite order of registration; the tracker is unregistered here
        // though onCreate did not register it.
        ProcessCleaner.getInstance(this).unregister();
        JunkWhitelistManager.getInstance(this).unregister();
        ProgressTracker.getInstance(this).unregister();
        super.onDestroy();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports the initializer's own readiness, which may lag behind isReady.
     */
    public boolean isFilterReady() {
        return ScanInitializer.getInstance(this).isReady();
    }

    public ConfigManager getFilterResult() {
        return ScanInitializer.getInstance(this).getCacheManager();
    }

    public Set<String> getPackageNames() {
        // A new set each call, so callers can change it without touching the manager's data.
        return new HashSet<String>(JunkWhitelistManager.getInstance(this).queryNamesFromRaw());
    }

    public Map getLabelCache() {
        // Always a new empty map.
        return new HashMap();
    }

    public Set<String> getPackages() {
        return new HashSet<String>(JunkWhitelistManager.getInstance(this).getPatchedPackageSet());
    }
}
