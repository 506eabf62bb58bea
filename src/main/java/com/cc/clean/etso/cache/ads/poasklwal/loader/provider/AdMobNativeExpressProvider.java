/*
 * AdItem subclass for one ad type; newBuilder is its only override and ties items of this type to
 * AdmobExpressAdapter.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.e.e.AdmobExpressAdapter;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;

/**
 * Delegates view building to AdmobExpressAdapter. All other behaviour comes unchanged from AdItem.
 */
public class AdMobNativeExpressProvider extends AdItem {
    public AdMobNativeExpressProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdViewBuilder newBuilder(Context context) {
        return new AdmobExpressAdapter(this, context);
    }


}
