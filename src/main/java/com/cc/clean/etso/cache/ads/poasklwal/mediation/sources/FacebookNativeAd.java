/*
 * Loads one Facebook Audience Network native ad behind the same two gates as the Facebook
 * interstitial: AdPrefs.isStale, then an app-id match on the ad id's first segment. A failed
 * staleness check calls onLoadFailed, and a mismatch calls onLoadError without a request. On a
 * match, the code logs an analytics event and loads a NativeAd. Success stores the Ad in a
 * NativeAdProvider before onLoadSuccess, and load, click and error events also go to
 * StatsReporter. Error codes 1002 and 1203 update AdPrefs, and this source sets its own cache
 * duration.
 */
package com.cc.clean.etso.cache.ads.poasklwal.mediation.sources;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsReporter;
import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.NativeAdProvider;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.ads.poasklwal.e.d.AdPrefs;
import com.cc.clean.etso.cache.comm.util.FormatUtils;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FacebookNativeAd extends AdLoadTask {

    public FacebookNativeAd(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        // Returns before any other work when the check fails, so no provider is created.
        if (!AdPrefs.isStale(context)) {
            listener.onLoadFailed(this);
            return;
        }
        String adId = key.getAdId();
        // Fallback mode 1 with an empty key id switches to a fixed id, as in the other Facebook
        // loaders.
        if (LockScreenSettings.getFallbackMode(context) == 1 && FormatUtils.isEmpty(adId)) {
            adId = "";
        }
        // The first piece of the regex split becomes the app id; an empty ad id leaves the decoded
        // default in place.
        String appId = StringDecoder.decode("");
        if (!FormatUtils.isEmpty(adId)) {
            String[] strings = adId.split(StringDecoder.decode(""));
            if (strings.length > 0) {
                appId = strings[0];
            }
        }
        final NativeAdProvider provider = new NativeAdProvider(key);
        // Captured before the branch so the error callback records the id that was really
        // requested.
        final String finalAdId = adId;
        if (SonicApplication.facebookAppId.equals(appId)) {
            HashMap<String, String> args = new HashMap<>();
            args.put(StringDecoder.decode(""), "");
            MobclickAgent.onEvent(context, StringDecoder.decode(""), args);
            NativeAd nativeAd = new NativeAd(context, adId);
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The listener gets the numeric code as text before AdPrefs and StatsReporter
                    // are updated.
                    listener.onLoadError(FacebookNativeAd.this, provider, "" + adError.getErrorCode());
                    if (adError.getErrorCode() == 1002) {
                        AdPrefs.recordTimestamp(context);
                    } else if (adError.getErrorCode() == 1203) {
                        // After this, hasAdId returns false for this id.
                        AdPrefs.addShown(context, finalAdId);
                    }
                    StatsReporter.reportMessageWithValue(AdPrefs.EVENT_ERROR, "" + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The callback's Ad is stored directly, and the listener is told before the
                    // stats event is sent.
                    provider.setAdData(ad);
                    listener.onLoadSuccess(FacebookNativeAd.this, provider);
                    StatsReporter.reportMessage(AdPrefs.EVENT_LOADED);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Clicks go to AdManager first, then to StatsReporter; impressions and media
                    // downloads are ignored.
                    AdManager.recordClicked(provider);
                    StatsReporter.reportMessage(AdPrefs.EVENT_CLICKED);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } else {
            // Non-matching ids end here with a decoded error message.
            listener.onLoadError(this, provider, StringDecoder.decode(""));
        }

    }

    @Override
    public boolean hasAdId() {
        // False once this key's ad id has been marked as shown in AdPrefs.
        return !AdPrefs.isShown(SonicApplication.getInstance(), key.getAdId());
    }

    @Override
    public long getCacheDuration() {
        // Overrides AdLoadTask's cache duration with 15 * 1000 = 15000, in whatever unit
        // AdLoadTask uses.
        return 15 * 1000;
    }
}
