package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the MoPub SDK (com.mopub): a loaded native ad, drawn by its renderer.
 * A tap on its prepared view is a click.
 */
public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    /**
     * Only clicks are wired, so onImpression is never called, unlike MoPub, whose prepare also
     * tracks impressions.
     */
    public void prepare(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) eventListener.onClick(v);
            }
        });
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }
}
