package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK (com.mopub): an interstitial load error (the stand-in never fails).
 */
public enum MoPubErrorCode {
}
