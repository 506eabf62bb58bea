package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads): what the banner and the native express view share.
 * It shows the word "Ad", loads at once on the main looper and reports a tap as leaving the app.
 */
public abstract class BaseAdView extends TextView {

    private AdListener listener;

    public BaseAdView(Context context) {
        super(context);
        setText("Ad");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and onAdFailedToLoad is never called, unlike AdMob, which fetches
     * over the network and can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }
}
