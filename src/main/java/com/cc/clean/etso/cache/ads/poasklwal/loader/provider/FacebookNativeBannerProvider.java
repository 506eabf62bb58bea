/*
 * AdItem subclass whose views come from FacebookNativeBannerAdapter and whose used check ends the
 * item's life after a configured time. isUsed compares the inherited loadTime with
 * LockScreenSettings.getAdKeepInterval, so a new value saved by saveConfig applies on the next
 * check.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.e.e.FacebookNativeBannerAdapter;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.man.SonicApplication;

/**
 * Banner item whose views come from FacebookNativeBannerAdapter. Only the used check is defined here.
 */
public class FacebookNativeBannerProvider extends AdItem {

    public FacebookNativeBannerProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdViewBuilder newBuilder(Context context) {
        // Returns a new adapter per call; createView then bindView must be called on it in that
        // order.
        return new FacebookNativeBannerAdapter(this, context);
    }

    // True once the configured interval (in seconds) has passed since the ad was loaded
    @Override
    public boolean isUsed() {

        // An item never loaded (loadTime 0) is never reported used.
        if (loadTime == 0) {
            return false;
        } else {
            // Read on every check; an unset interval is 0, so any item loaded more than 0 ms ago
            // counts as used. The product configTime * 1000 is int arithmetic and stays exact only
            // up to 2147483 seconds.
            int configTime = LockScreenSettings.getAdKeepInterval(SonicApplication.getAppContext());
            // For example, an interval of 60 means used after more than 60000 ms; at exactly 60000
            // ms it is still false.
            if ((System.currentTimeMillis() - loadTime) > (configTime * 1000)) {
                return true;
            } else {
                return false;
            }

        }

    }
}
