/*
 * Loads one MoPub interstitial for the key's ad id. doLoad pairs a new MoPubInterstitial with a
 * new MoPubInterstitialProvider, sets the listener, then calls load. Success stores the
 * interstitial in the provider and calls onLoadSuccess; failure reports the error code's enum
 * name. Shown, clicked and dismissed events are recorded with AdManager against the same provider.
 */
package com.cc.clean.etso.cache.ads.poasklwal.mediation.sources;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.MoPubInterstitialProvider;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAd extends AdLoadTask {

    public MoPubInterstitialAd(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        // Created before the request so that every callback, including failure, refers to this
        // provider.
        final MoPubInterstitialProvider ad = new MoPubInterstitialProvider(key);
        final MoPubInterstitial interstitial = new MoPubInterstitial(context, key.getAdId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The callback's interstitial argument is stored before the listener is told of
                // success.
                ad.setAdData(interstitial);
                listener.onLoadSuccess(MoPubInterstitialAd.this, ad);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // The error text is the enum constant's name, not a number as in the AdMob and
                // Facebook loaders.
                listener.onLoadError(MoPubInterstitialAd.this, ad, errorCode.name());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                AdManager.recordShown(ad);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdManager.recordClicked(ad);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                AdManager.recordClosed(ad);
            }
        });
        // Called after the listener is registered, so no callback is missed.
        interstitial.load();
    }

}
