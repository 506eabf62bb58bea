/*
 * Keeps one process-wide instance bound to the application context. Each fetchConfig call starts a
 * new thread that downloads through HttpFetcher and, when the reply is not empty, stores the raw
 * text under StatsConstants.PREFS_NAME with AppUtils.putPreference; nothing is parsed here.
 */
package com.cc.clean.etso.cache.ads.poasklwal.config;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsConstants;
import com.cc.clean.etso.cache.ads.poasklwal.request.HttpFetcher;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.comm.util.FormatUtils;

/**
 * Fetches the location config in the background and keeps it where LocationInfoBean reads it.
 */
public class ConfigSyncManager {
    private static ConfigSyncManager instance;

    private Context context;

    private ConfigSyncManager(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two first callers cannot build two instances; later contexts passed in are
     * ignored.
     */
    public static synchronized ConfigSyncManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no activity alive.
            instance = new ConfigSyncManager(context.getApplicationContext());
        }
        return instance;
    }

    public void fetchConfig() {
        final String url = StringDecoder.decode("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new HttpFetcher(context, url, null).fetch();
                // An empty or failed reply writes nothing, so the value saved before stays in
                // place.
                if (!FormatUtils.isEmpty(result)) {
                    AppUtils.putPreference(context, StatsConstants.PREFS_NAME, StringDecoder.decode(""), result);
                }
            }
        }).start();
    }
}
