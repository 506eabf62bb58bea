/*
 * Maps an AdKey to the AdLoadTask that loads its ad, choosing in two steps. create switches on the
 * key's screen type, and each private helper switches on the network type to pick a source class.
 * Several network codes share one source, such as 2, 8 and 12 for the Facebook classes. Any code
 * that a switch does not list leaves the task null, so callers must handle a null result.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader2;

import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.AdMobBannerAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.FacebookBannerAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.FacebookInterstitialAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.FacebookNativeAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.FacebookNativeBannerAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.AdMobInterstitialAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.AdMobNativeExpressAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.MoPubInterstitialAd;
import com.cc.clean.etso.cache.ads.poasklwal.mediation.sources.MoPubNativeAd;
import com.google.android.gms.ads.AdSize;

public class AdFactory {

    // Picks the loader by the key's screen type, then by its network type; null if none fits.
    public static AdLoadTask create(AdKey adKey) {
        AdLoadTask adTask = null;
        // Screen types 1, 2, 3, 4 and 7 are handled, and any other value returns null. Example:
        // screen type 4 with network type 9 reaches createInterstitialAd and yields an
        // AdMobInterstitialAd.
        switch (adKey.getScreenType()) {
            case 1:
                adTask = createRectangleBannerAd(adKey);
                break;
            case 2:
                adTask = createBannerAd(adKey);
                break;
            case 3:
                adTask = createNativeAd(adKey);
                break;
            case 4:
                adTask = createInterstitialAd(adKey);
                break;
            case 7:
                adTask = createNativeBannerAd(adKey);
                break;
        }
        return adTask;
    }

    private static AdLoadTask createNativeBannerAd(AdKey adKey) {
        AdLoadTask adTask = null;
        // Only codes 2, 8 and 12 have a native banner source, so every other network code yields
        // null.
        switch (adKey.getNetworkType()) {
            case 2:
            case 8:
            case 12:
                adTask = new FacebookNativeBannerAd(adKey);
                break;
        }
        return adTask;
    }

    private static AdLoadTask createNativeAd(AdKey adKey) {
        AdLoadTask adTask = null;
        // Codes 11 and 13 have no native source here and yield null.
        switch (adKey.getNetworkType()) {
            case 2:
            case 8:
            case 12:
                adTask = new FacebookNativeAd(adKey);
                break;
            case 3:
            case 9:
                adTask = new AdMobNativeExpressAd(adKey);
                break;
            case 14:
                adTask = new MoPubNativeAd(adKey);
                break;
        }
        return adTask;
    }

    private static AdLoadTask createInterstitialAd(AdKey adKey) {
        AdLoadTask adTask = null;
        switch (adKey.getNetworkType()) {
            case 2:
            case 8:
            case 12:
                adTask = new FacebookInterstitialAd(adKey);
                break;
            case 3:
            case 9:
            // Code 11 maps to AdMob for interstitials even though it has no native source.
            case 11:
                adTask = new AdMobInterstitialAd(adKey);
                break;
            case 14:
                adTask = new MoPubInterstitialAd(adKey);
                break;
        }
        return adTask;
    }

    private static AdLoadTask createBannerAd(AdKey adKey) {
        AdLoadTask adTask = null;
        switch (adKey.getNetworkType()) {
            case 11:
            case 13:
                // Only this path passes AdSize.BANNER; codes 11 and 13 under screen type 1 use the
                // one-argument AdMobBannerAd constructor instead.
                adTask = new AdMobBannerAd(adKey, AdSize.BANNER);
                break;
        }
        return adTask;
    }

    private static AdLoadTask createRectangleBannerAd(AdKey adKey) {
        AdLoadTask adTask = null;
        switch (adKey.getNetworkType()) {
            case 3:
            case 9:
            case 11:
            case 13:
                // Codes 3 and 9 reach AdMob here but get null under screen type 2, whose switch
                // lists only 11 and 13.
                adTask = new AdMobBannerAd(adKey);
                break;
            case 2:
            case 8:
            case 12:
                adTask = new FacebookBannerAd(adKey);
                break;
        }
        return adTask;
    }
}
