package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (com.mopub): a native ad's data.
 */
public abstract class BaseNativeAd {
}
