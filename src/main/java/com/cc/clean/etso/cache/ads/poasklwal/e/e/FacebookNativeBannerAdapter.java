/*
 * Builds the native banner view in two steps from AdViewBuilder: createView inflates the layout
 * and keeps its child views in fields, then bindView fills them from a NativeBannerAd, adds the
 * AdChoices icon, registers the view for clicks and reports the show to AdManager. bindView reads
 * the fields createView sets, so createView must run first on the same instance.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.e;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBannerAdapter extends AdViewBuilder {

    /**
     * Set only by createView; they stay null until it runs.
     */
    private LinearLayout rootView;
    private TextView titleView;
    private TextView socialContextView;
    private TextView sponsoredView;
    private AdIconView iconView;
    private Button ctaButton;

    public FacebookNativeBannerAdapter(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the caller adds the returned view to its parent.
        rootView = (LinearLayout) inflater.inflate(R.layout.facebook_native_banner_ad, parent, false);
        titleView = (TextView) rootView.findViewById(R.id.native_ad_title);
        socialContextView = (TextView) rootView.findViewById(R.id.native_ad_social_context);
        sponsoredView = (TextView) rootView.findViewById(R.id.native_ad_sponsored_label);
        iconView = (AdIconView) rootView.findViewById(R.id.native_icon_view);
        ctaButton = (Button) rootView.findViewById(R.id.native_ad_call_to_action);
        return rootView;
    }

    @Override
    public View bindView(Object obj) {
        // The object must be a NativeBannerAd, or the cast throws ClassCastException.
        NativeBannerAd nativeBannerAd = (NativeBannerAd) obj;

        // Add the Ad Choices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) rootView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeBannerAd, true);
        // Index 0 puts the icon first in its container; each bind adds a new AdChoicesView.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        ctaButton.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, so the button keeps its space and the row layout does not shift.
        ctaButton.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(nativeBannerAd.getAdvertiserName());
        socialContextView.setText(nativeBannerAd.getAdSocialContext());
        sponsoredView.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is in the clickable list; the title and texts are not.
        clickableViews.add(ctaButton);

        // Register the CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(rootView, iconView, clickableViews);

        // Runs after registration, on the ad item inherited from AdViewBuilder.
        AdManager.recordShown(ad);

        return rootView;
    }
}
