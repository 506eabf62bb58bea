/*
 * AdItem subclass for one ad type; newBuilder is its only override and ties items of this type to
 * MoPubNativeAdapter.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.e.e.MoPubNativeAdapter;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;

/**
 * Delegates view building to MoPubNativeAdapter. All other behaviour comes unchanged from AdItem.
 */
public class MoPubNativeProvider extends AdItem {
    public MoPubNativeProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdViewBuilder newBuilder(Context context) {
        // Returns a new adapter on each call.
        return new MoPubNativeAdapter(this, context);
    }
}
