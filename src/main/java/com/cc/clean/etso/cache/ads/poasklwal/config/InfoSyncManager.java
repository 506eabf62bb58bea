/*
 * Keeps one process-wide instance bound to the application context. Each fetchInfo call starts a
 * new thread that downloads through HttpFetcher, parses the reply as a JSON object and hands it to
 * LockScreenSettings.saveConfig, which writes every field into the settings file.
 */
package com.cc.clean.etso.cache.ads.poasklwal.config;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.request.HttpFetcher;
import com.cc.clean.etso.cache.comm.util.FormatUtils;

import org.json.JSONObject;

/**
 * Fetches the ad and feature settings in the background and keeps them where LockScreenSettings
 * reads them.
 */
public class InfoSyncManager {
    private static InfoSyncManager instance;

    private Context context;

    private InfoSyncManager(Context context) {
        this.context = context;
    }

    /**
     * The source argument is not used, and only the context of the first call is kept.
     */
    public static synchronized InfoSyncManager getInstance(Context context, String source) {
        if (instance == null) {
            instance = new InfoSyncManager(context.getApplicationContext());
        }
        return instance;
    }

    public void fetchInfo() {
        final String url = StringDecoder.decode("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new HttpFetcher(context, url, null).fetch();
                // An empty reply is skipped, so stored settings stay as they were.
                if (!FormatUtils.isEmpty(result)) {
                    try {
                        // Text that is not a JSON object throws here; the catch prints it and
                        // nothing is saved.
                        LockScreenSettings.saveConfig(context, new JSONObject(result));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
