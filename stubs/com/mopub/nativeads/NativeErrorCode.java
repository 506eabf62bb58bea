package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (com.mopub): a native load error (the stand-in never fails).
 */
public enum NativeErrorCode {
}
