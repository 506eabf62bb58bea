/*
 * Loads one Facebook native banner ad for the key's ad id, without the app-id, staleness or
 * shown-id checks that the other Facebook loaders apply. Each doLoad creates a new provider and
 * NativeBannerAd. On load, the Ad is stored in the provider and the listener gets onLoadSuccess;
 * on error, the listener gets the numeric code as text. Clicks and impressions are ignored, so
 * nothing reaches AdManager or StatsReporter.
 */
package com.cc.clean.etso.cache.ads.poasklwal.mediation.sources;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.FacebookNativeBannerProvider;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

public class FacebookNativeBannerAd extends AdLoadTask {

    /**
     * Held in a field, so each doLoad replaces the previous instance with a new one.
     */
    private NativeBannerAd nativeBannerAd;
    public FacebookNativeBannerAd(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        final FacebookNativeBannerProvider provider = new FacebookNativeBannerProvider(key);
        nativeBannerAd = new NativeBannerAd(context, key.getAdId());
        // The listener is attached before loadAd, so every callback reaches it.
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onLoadError(FacebookNativeBannerAd.this, provider, "" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Stored before the listener is notified, so the provider holds the ad inside
                // onLoadSuccess.
                provider.setAdData(ad);
                listener.onLoadSuccess(FacebookNativeBannerAd.this, provider);
            }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

}
