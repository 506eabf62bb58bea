/*
 * Shows a MoPub native ad inside the frame of the generic ad layout. createView inflates the
 * layout and keeps the container. bindView then adds a click listener and gives a StaticAdRenderer
 * a ViewBinder chosen by ad type. It has the ad create, prepare and render its view, swaps that
 * view into the container and records the ad as shown. The binder is built once per adapter and
 * then cached.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.e;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.SourceFilter;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.ads.poasklwal.e.d.StaticAdRenderer;
import com.cc.clean.etso.cache.ads.poasklwal.e.d.ViewBinder;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;

public class MoPubNativeAdapter extends AdViewBuilder {

    private View rootView;
    private FrameLayout containerView;
    private ViewBinder viewBinder;

    public MoPubNativeAdapter(AdItem adItem, Context context) {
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
        NativeAd nativeAd = (NativeAd) obj;
        // Impressions are ignored here, because showing is recorded directly below. Clicks are
        // forwarded to AdManager.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }

            @Override
            public void onClick(View view) {
                AdManager.recordClicked(ad);
            }
        });
        MoPubAdRenderer renderer = nativeAd.getMoPubAdRenderer();
        // Other renderer types keep their own binding. A StaticAdRenderer must get its binder
        // before createAdView, because it inflates the binder's layout.
        if (renderer instanceof StaticAdRenderer) {
            ((StaticAdRenderer) renderer).setViewBinder(resolveViewBinder());
        }
        View nativeAdView = nativeAd.createAdView(context, containerView);
        nativeAd.prepare(nativeAdView);
        nativeAd.renderAdView(nativeAdView);
        // Removes any earlier ad view, so the frame holds only one ad.
        containerView.removeAllViews();
        containerView.addView(nativeAdView);
        AdManager.recordShown(ad);
        return rootView;
    }

    /**
     * Returns the cached binder when there is one, so the ad type is read only on the first call.
     * Both branches map the same view ids; only the layout differs, and extended sources get the
     * layout without an image.
     */
    public ViewBinder resolveViewBinder() {
        if (viewBinder != null)
            return viewBinder;
        // This local shadows the field. Both branches also store it in the field before returning.
        ViewBinder viewBinder;
        if (SourceFilter.isExtendedSource(ad.getType())) {
            viewBinder = new ViewBinder.Builder(R.layout.kuklu_native_ads_no_image)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconId(R.id.iv_little_image)
                    .setCallToActionId(R.id.btn_ad_download)
                    .build();
            this.viewBinder = viewBinder;
        } else {
            viewBinder = new ViewBinder.Builder(R.layout.kuklu_native_ads)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconId(R.id.iv_little_image)
                    .setCallToActionId(R.id.btn_ad_download)
                    .build();
            this.viewBinder = viewBinder;
        }
        return viewBinder;
    }
}
