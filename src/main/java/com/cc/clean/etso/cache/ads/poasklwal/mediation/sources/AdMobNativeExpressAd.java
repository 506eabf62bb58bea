/*
 * Loads one AdMob native-express ad whose size comes from the screen width, and reports the result
 * to the listener given to doLoad. The width is converted to dp, reduced by a margin and clamped,
 * then turned into a height by a fixed ratio and clamped again. The ad view is sized from these
 * two values. Loading, success, failure and close or click recording then follow the same pattern
 * as the other AdMob loaders, with a new view and NativeExpressProvider for each call.
 */
package com.cc.clean.etso.cache.ads.poasklwal.mediation.sources;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.AdMobNativeExpressProvider;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.ads.poasklwal.loader.SizeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdMobNativeExpressAd extends AdLoadTask {

    public AdMobNativeExpressAd(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        String adId = key.getAdId();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        int displayWidth = outMetrics.widthPixels;
        // AdSize takes dp, so the pixel width is converted first and 20 dp are subtracted; a 360
        // dp wide screen gives 340.
        displayWidth = SizeUtils.pxToDp(context, displayWidth) - 20;
        // Width is held to 280..1200 dp; for example, a 290 dp screen gives 270, which is raised
        // to 280.
        if (displayWidth < 280) {
            displayWidth = 280;
        } else if (displayWidth > 1200) {
            displayWidth = 1200;
        }
        // Height is the width times 159/320 in integer arithmetic, less 20. For width 340 this is
        // 54060/320 = 168, minus 20 = 148, which the floor below raises to 250. Only widths of 544
        // dp or more give 250 or more on their own.
        int displayHeight = displayWidth * 159 / 320;
        displayHeight -= 20;
        if (displayHeight < 250){
            displayHeight = 250;
        } else if (displayHeight > 1200) {
            displayHeight = 1200;
        }
        // Built from the clamped dp values, so the size is at least 280 by 250.
        AdSize adSize = new AdSize(displayWidth, displayHeight);

        AdRequest request = new AdRequest.Builder().build();

        adView.setAdUnitId(adId);
        adView.setAdSize(adSize);
        final AdMobNativeExpressProvider ad = new AdMobNativeExpressProvider(key);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.recordClosed(ad);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                listener.onLoadError(AdMobNativeExpressAd.this, ad, "" + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.recordClicked(ad);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ad.setAdData(adView);
                listener.onLoadSuccess(AdMobNativeExpressAd.this, ad);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // The listener is set before loadAd, so no callback fires before it is in place.
        adView.loadAd(request);
    }

}
