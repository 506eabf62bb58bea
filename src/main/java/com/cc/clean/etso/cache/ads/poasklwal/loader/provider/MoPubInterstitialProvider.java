/*
 * Supplies a builder for MoPub interstitials, which need no view of their own. createView returns
 * null, and bindView casts the loaded object to MoPubInterstitial, calls show and returns null
 * too.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialProvider extends AdItem {
    public MoPubInterstitialProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdViewBuilder newBuilder(Context context) {
        return new AdViewBuilder(this, context) {
            @Override
            public View createView(ViewGroup parent) {
                return null;
            }

            @Override
            public View bindView(Object object) {
                // The object must be a MoPubInterstitial, or this cast throws ClassCastException.
                final MoPubInterstitial interstitial = (MoPubInterstitial) object;
                interstitial.show();
                return null;
            }
        };
    }
}
