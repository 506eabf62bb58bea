/*
 * Supplies a builder for AdMob interstitials, which need no view of their own. createView returns
 * null, and bindView casts the loaded object to an InterstitialAd, shows it and also returns null.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;

public class AdMobInterstitialProvider extends AdItem {

    public AdMobInterstitialProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdViewBuilder newBuilder(Context context) {
        return new AdViewBuilder(this, context) {
            @Override
            public View createView(ViewGroup parent) {
                return null;
            }

            @Override
            public View bindView(Object object) {
                // The object passed in must be an AdMob InterstitialAd, or this cast throws
                // ClassCastException.
                final com.google.android.gms.ads.InterstitialAd interstitialAd = (com.google.android.gms.ads.InterstitialAd) object;
                interstitialAd.show();
                return null;
            }
        };
    }
}
