/*
 * Builds the view for an Audience Network native ad. createView picks one of two layouts by the
 * ad's type and caches the child views; extended sources get the native-banner layout. bindView
 * needs those cached views: it fills them from the ad, adds the AdChoices icon, registers the view
 * for interaction and records the ad as shown through AdManager.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.e;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.SourceFilter;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdapter extends AdViewBuilder {

    private LinearLayout rootView;
    private TextView titleView;
    private TextView bodyView;
    private TextView socialContextView;
    private Button ctaButton;
    private TextView sponsoredView;
    private MediaView mediaView;
    private AdIconView iconView;

    public FacebookNativeAdapter(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both layouts must contain every id looked up below and must have a LinearLayout root, or
        // the casts fail.
        if (SourceFilter.isExtendedSource(ad.getType()))
            rootView = (LinearLayout) inflater.inflate(R.layout.facebook_nativebanner_ads_499,
                    parent, false);
        else
            rootView = (LinearLayout) inflater.inflate(R.layout.facebook_native_ads_499,
                    parent, false);
        iconView = (AdIconView) rootView.findViewById(R.id.native_ad_icon);
        titleView = (TextView) rootView.findViewById(R.id.native_ad_title);
        mediaView = (MediaView) rootView.findViewById(R.id.native_ad_media);
        socialContextView = (TextView) rootView.findViewById(R.id.native_ad_social_context);
        bodyView = (TextView) rootView.findViewById(R.id.native_ad_body);
        sponsoredView = (TextView) rootView.findViewById(R.id.native_ad_sponsored_label);
        ctaButton = (Button) rootView.findViewById(R.id.native_ad_call_to_action);
        return rootView;
    }

    @Override
    public View bindView(Object obj) {
        NativeAd nativeAd = (NativeAd) obj;

        // Add the Ad Choices icon
        LinearLayout adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        // Index 0 places the icon before any other children of the container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        titleView.setText(nativeAd.getAdvertiserName());
        // The title view shows the advertiser name, not a headline.
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when there is no call to action. Its
        // text is set in either case.
        ctaButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        ctaButton.setText(nativeAd.getAdCallToAction());
        sponsoredView.setText(nativeAd.getSponsoredTranslation());

        // Only the call-to-action button is passed as a clickable view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ctaButton);

        // Register the CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(rootView, mediaView, iconView, clickableViews);

        // The ad is recorded as shown when it is bound, not when an impression callback fires.
        AdManager.recordShown(ad);

        return rootView;
    }
}
