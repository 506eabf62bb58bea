/*
 * Builder with no ad or context, passing nulls to the base; subclasses also supply
 * createStaticView.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.model;

import android.view.View;

public abstract class StaticAdViewBuilder extends AdViewBuilder {

    protected StaticAdViewBuilder() {
        super(null, null);
    }

    public abstract View createStaticView();
}
