/*
 * Loads the ConfigManager data on a background thread, keeping ready false and the application's
 * tracking turned off until the load returns or throws. Callers poll isReady before using
 * getCacheManager.
 */
package com.cc.clean.etso.cache.juk.scan;

import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.util.ConfigManager;
import com.cc.clean.etso.cache.man.SonicApplication;

public final class  ScanInitializer {
    private static ScanInitializer instance = null;
    private SonicApplication app = null;
    /**
     * Volatile because InitTask's thread writes it while other threads read it.
     */
    private volatile boolean ready = true;
    private SoCanLalService service;
    private ConfigManager cacheManager;

    /**
     * Lazy singleton; the service argument is used only by the first call.
     */
    public static ScanInitializer getInstance(SoCanLalService service) {
        if (instance != null)
            return instance;
        else
            return (instance = new ScanInitializer(service));
    }

    private ScanInitializer(SoCanLalService service) {
        this.service = service;
        this.app = (SonicApplication) service.getApplication();
        this.ready = false;
        this.app.setTrackingEnabled(false);

        this.cacheManager = new ConfigManager();

        new Thread(new InitTask(this)).start();
    }

    private void initialize() {
        try {
            ready = false;
            cacheManager.load(service);
            ready = true;
            this.app.setTrackingEnabled(true);
        } catch (Exception e) {
            // A failed load still marks the initializer ready and turns tracking back on, so
            // anything polling isReady stops waiting.
            ready = true;
            this.app.setTrackingEnabled(true);
            return;
        }
    }

    /**
     * Can be called before loading ends; check isReady first.
     */
    public final ConfigManager getCacheManager() {
        return this.cacheManager;
    }

    public final boolean isReady() {
        return ready;
    }

    final class InitTask implements Runnable {
        final ScanInitializer owner;

        InitTask(ScanInitializer initializer) {
            this.owner = initializer;
        }

        @Override
        public final void run() {
            this.owner.initialize();
        }
    }
}
