/*
 * Loads one AdMob interstitial for an ad key and reports the result to the listener given to
 * doLoad. Each call creates its own InterstitialAd and AdMobInterstitialProvider. On load, the
 * interstitial object is stored in the provider before onLoadSuccess, so whoever receives the
 * provider can show it. Opened, closed and leave-application callbacks become shown, closed and
 * clicked records in AdManager for that provider. A load failure passes the SDK's integer code as
 * text.
 */
package com.cc.clean.etso.cache.ads.poasklwal.mediation.sources;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.AdMobInterstitialProvider;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialAd extends AdLoadTask {

    public AdMobInterstitialAd(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        String adId = key.getAdId();
        interstitialAd.setAdUnitId(adId);
        // One provider per load; every callback below refers to it.
        final AdMobInterstitialProvider ad = new AdMobInterstitialProvider(key);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.recordClosed(ad);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.recordClicked(ad);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Stored first, so the provider already holds the interstitial when the listener
                // receives it.
                ad.setAdData(interstitialAd);
                listener.onLoadSuccess(AdMobInterstitialAd.this, ad);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                listener.onLoadError(AdMobInterstitialAd.this, ad, "" + i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // This loader counts opening as a shown event, while the AdMob banner and
                // native-express loaders record nothing on open.
                AdManager.recordShown(ad);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
