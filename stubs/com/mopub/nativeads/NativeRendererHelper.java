package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for the MoPub SDK (com.mopub): fills a native ad's views.
 */
public class NativeRendererHelper {

    public static void addTextView(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    /**
     * No icon is set, while MoPub's helper loads it and opens the click-through URL on tap.
     */
    public static void addPrivacyInformationIcon(ImageView imageView, String imageUrl, String clickThroughUrl) {
    }

    public static void updateExtras(View view, Map<String, Integer> extraViewIds, Map<String, Object> extras) {
    }
}
