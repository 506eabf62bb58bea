/*
 * Base for building an ad view in two steps: createView makes the view, optionally inside a
 * parent, then bindView fills it from the ad's payload and returns the result.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewBuilder {
    public AdItem ad;
    protected Context context;

    public AdViewBuilder(AdItem ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    public abstract View createView(ViewGroup parent);

    public abstract View bindView(Object adData);
}
