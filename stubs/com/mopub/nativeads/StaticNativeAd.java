package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MoPub SDK (com.mopub): a native ad whose title is the word "Ad", with no text and no images.
 */
public class StaticNativeAd extends BaseNativeAd {

    public String getTitle() {
        return "Ad";
    }

    public String getText() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    public Map<String, Object> getExtras() {
        return new HashMap<String, Object>();
    }
}
