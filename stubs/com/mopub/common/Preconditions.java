package com.mopub.common;

/**
 * Stand-in for the MoPub SDK (com.mopub): argument checks.
 */
public class Preconditions {

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
