/*
 * Here both fire together; the real SDK reports dismissal only when the user closes the ad.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): what an interstitial reports.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
