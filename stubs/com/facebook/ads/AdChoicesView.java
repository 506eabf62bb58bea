/*
 * The ad and expandable arguments are ignored and nothing is drawn, while the real view shows the
 * AdChoices icon.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the ad-choices mark, a plain View.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
