/*
 * Prepares shared state and third-party SDKs at startup. initialize first stores the application
 * context in AppGlobals, then configures Umeng analytics, then hands that same stored context to
 * StatsReporter. It ends by limiting how precisely MoPub reports location. StatsReporter cannot
 * report anything until this has run.
 */
package com.cc.clean.etso.cache.ads.calsiusal.core;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsReporter;
import com.mopub.common.MoPub;
import com.umeng.analytics.MobclickAgent;

public class AdSdkInitializer {

    public static void initialize(Context context) {
        // getApplicationContext is stored so the static field holds the application-wide context
        // rather than the component that was passed in; the later calls all read this field.
        AppGlobals.appContext = context.getApplicationContext();
        initAnalytics(AppGlobals.appContext);
        StatsReporter.init(AppGlobals.appContext);
        // Locations given to MoPub are truncated, with the precision set on the next line.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);
    }

    private static void initAnalytics(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.c(false);
        MobclickAgent.a(true);
        MobclickAgent.b(false);
    }
}
