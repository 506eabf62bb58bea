package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.e.e.FacebookNativeAdapter;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.man.SonicApplication;

/**
 * Native ad item whose view building is left entirely to FacebookNativeAdapter.
 */
public class NativeAdProvider extends AdItem {

    public NativeAdProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdViewBuilder newBuilder(Context context) {
        return new FacebookNativeAdapter(this, context);
    }


    // True once the configured interval (in seconds) has passed since the ad was loaded
    @Override
    public boolean isUsed() {

        // A loadTime of 0 marks an item never loaded, and such an item is never reported used.
        if (loadTime == 0) {
            return false;
        } else {
            // The interval is reread on every call, so a settings change also applies to items
            // already created.
            int configTime = LockScreenSettings.getAdKeepInterval(SonicApplication.getAppContext());
            if ((System.currentTimeMillis() - loadTime) > (configTime * 1000)) {
                return true;
            } else {
                return false;
            }

        }

    }
}
