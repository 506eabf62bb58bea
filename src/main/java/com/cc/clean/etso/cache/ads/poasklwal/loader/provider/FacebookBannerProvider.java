/*
 * Places a loaded Facebook AdView inside an inflated ad_layout and decides when a loaded banner
 * counts as expired. createView inflates the layout and keeps its root and ad_container frame.
 * bindView then moves the AdView there, calls AdManager.recordShown and returns the root, so
 * createView must come first. isUsed compares the time since loadTime with an interval read from
 * LockScreenSettings.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.facebook.ads.AdView;

public class FacebookBannerProvider extends AdItem {

    public FacebookBannerProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdViewBuilder newBuilder(Context context) {
        return new AdViewBuilder(this, context) {

            View rootView;
            FrameLayout containerView;

            @Override
            public View createView(ViewGroup parent) {
                // attachToRoot is false, so the caller adds the returned root to parent.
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
                // Clearing first keeps only one ad in the frame when the builder is bound again.
                containerView.removeAllViews();
                containerView.addView(adView);

                AdManager.recordShown(ad);
                return rootView;
            }
        };
    }

    // True once the configured interval (in seconds) has passed since the ad was loaded
    @Override
    public boolean isUsed() {

        // A loadTime of 0 marks an item never loaded, and such an item never counts as used.
        if (loadTime == 0) {
            return false;
        } else {
            int configTime = LockScreenSettings.getAdKeepInterval(SonicApplication.getAppContext());
            // Example: an interval of 30 gives 30000 ms, so a banner loaded 31000 ms ago is used
            // and one loaded 29000 ms ago is not. Exactly 30000 ms is not used, because the test
            // is strict.
            if ((System.currentTimeMillis() - loadTime) > (configTime * 1000)) {
                return true;
            } else {
                return false;
            }

        }

    }
}
