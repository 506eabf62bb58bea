package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads): an ad size in dp.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * Width and height are dropped, unlike AdMob's AdSize, which keeps them.
     */
    public AdSize(int width, int height) {
    }
}
