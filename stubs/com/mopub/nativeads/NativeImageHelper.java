package com.mopub.nativeads;

import android.widget.ImageView;

/**
 * Stand-in for the MoPub SDK (com.mopub): image loading, which fetches nothing.
 */
public class NativeImageHelper {

    public static void loadImageView(String url, ImageView imageView) {
    }
}
