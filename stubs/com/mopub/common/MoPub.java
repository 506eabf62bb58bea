package com.mopub.common;

/**
 * Stand-in for the MoPub SDK (com.mopub): location settings, which do nothing.
 */
public class MoPub {

    public enum LocationAwareness {
        TRUNCATED
    }

    public static void setLocationAwareness(LocationAwareness awareness) {
    }

    public static void setLocationPrecision(int precision) {
    }
}
