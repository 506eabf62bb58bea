/*
 * Loads one AdMob banner for an ad key and reports the result to the listener passed to doLoad.
 * Each call builds its own AdView for the key's ad unit and this task's size and pairs it with a
 * new AdMobBannerProvider. When the SDK later calls back, the loaded view goes into that provider
 * before the listener hears of success; a failure reports the SDK's integer code. Close and
 * leave-application events go to AdManager, recorded against the same provider.
 */
package com.cc.clean.etso.cache.ads.poasklwal.mediation.sources;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.AdMobBannerProvider;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAd extends AdLoadTask {

    /**
     * Size used by every load of this task; the one-argument constructor sets it to medium
     * rectangle, and the two-argument one stores the caller's value unchanged.
     */
    private AdSize adSize = null;

    public AdMobBannerAd(AdKey key) {
        super(key);
        adSize = AdSize.MEDIUM_RECTANGLE;
    }

    public AdMobBannerAd(AdKey key, AdSize adSize) {
        super(key);
        this.adSize = adSize;
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        final AdView adView = new AdView(context);
        String adId = key.getAdId();
        adView.setAdUnitId(adId);
        adView.setAdSize(adSize);
        // Created before loading so that failure, close and click callbacks can refer to the same
        // object that a successful load later fills.
        final AdMobBannerProvider ad = new AdMobBannerProvider(key);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.recordClosed(ad);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The integer error code is passed on as a string, for example code 3 becomes "3".
                listener.onLoadError(AdMobBannerAd.this, ad, "" + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.recordClicked(ad);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is stored before the listener is told, so the provider is already
                // usable inside onLoadSuccess.
                ad.setAdData(adView);
                listener.onLoadSuccess(AdMobBannerAd.this, ad);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
