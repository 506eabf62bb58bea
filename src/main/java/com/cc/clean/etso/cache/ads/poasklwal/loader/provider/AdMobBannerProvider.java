/*
 * Wraps a loaded AdMob AdView in an inflated ad_layout. createView inflates the layout and keeps
 * its root and its ad_container frame. bindView later moves the given AdView into that frame,
 * calls AdManager.recordShown and returns the same root. Because bindView reads the fields that
 * createView sets, createView must run first on each builder.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.google.android.gms.ads.AdView;

public class AdMobBannerProvider extends AdItem {

    public AdMobBannerProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdViewBuilder newBuilder(Context context) {
        return new AdViewBuilder(this, context) {

            // Set by createView and read by bindView; both stay null until createView has run.
            View rootView;
            FrameLayout containerView;

            @Override
            public View createView(ViewGroup parent) {
                // With attachToRoot false the caller adds the returned root to parent, while
                // parent still supplies the layout params.
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
                containerView = (FrameLayout) rootView.findViewById(R.id.ad_container);
                return rootView;
            }

            @Override
            public View bindView(Object object) {
                AdView adView = (AdView) object;
                // Detach the ad view from any earlier container before adding it here
                ViewParent parent = adView.getParent();
                if (parent != null)
                    ((FrameLayout) parent).removeAllViews();
                // Clearing first leaves only the new ad in the frame when a builder is bound
                // again.
                containerView.removeAllViews();
                containerView.addView(adView);
                AdManager.recordShown(ad);
                return rootView;
            }
        };
    }
}
