/*
 * The context is ignored; the real sdkInitialize sets up the SDK with it.
 */
package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (FacebookSdk): initialising does nothing.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
