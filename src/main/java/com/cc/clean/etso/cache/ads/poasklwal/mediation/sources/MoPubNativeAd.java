/*
 * Loads one MoPub native ad for the key's ad id. The network listener is passed to the MoPubNative
 * constructor, a StaticAdRenderer is registered, and only then is the request made. Success stores
 * the NativeAd in a new MoPubNativeProvider and calls onLoadSuccess; failure reports the error
 * code's enum name. No shown, click or close events are recorded here.
 */
package com.cc.clean.etso.cache.ads.poasklwal.mediation.sources;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.MoPubNativeProvider;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.e.d.StaticAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public class MoPubNativeAd extends AdLoadTask {

    public MoPubNativeAd(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        final MoPubNativeProvider ad = new MoPubNativeProvider(key);
        final MoPubNative moPubNative = new MoPubNative(context, key.getAdId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // The provider is filled before the listener receives it.
                ad.setAdData(nativeAd);
                listener.onLoadSuccess(MoPubNativeAd.this, ad);
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                listener.onLoadError(MoPubNativeAd.this, ad, nativeErrorCode.name());
            }
        });
        // Registered before makeRequest, so the ad the request returns can be rendered with it.
        moPubNative.registerAdRenderer(new StaticAdRenderer());
        moPubNative.makeRequest();
    }

}
