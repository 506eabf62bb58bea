/*
 * Places an AdMob native express ad view into a frame of the app's generic ad layout. createView
 * inflates the layout and keeps the root and the container, so it must run before bindView.
 * bindView then moves the ad view into the container and records the ad as shown.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.e;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdmobExpressAdapter extends AdViewBuilder {

    View rootView;
    FrameLayout containerView;

    public AdmobExpressAdapter(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.ad_layout, parent, false);
        containerView = (FrameLayout) rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View bindView(Object obj) {
        NativeExpressAdView adView = (NativeExpressAdView) obj;
        ViewParent viewParent = adView.getParent();
        // A view can have only one parent, so the ad view is detached from its previous frame
        // before it is added. This removes every child of that parent, and the cast assumes the
        // parent is a FrameLayout.
        if (viewParent != null) {
            ((FrameLayout) viewParent).removeAllViews();
        }
        // Clears any ad from an earlier bind, so the container holds only this one.
        containerView.removeAllViews();
        containerView.addView(adView);
        AdManager.recordShown(ad);
        return rootView;
    }
}
