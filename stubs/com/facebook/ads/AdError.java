/*
 * Only a code is kept; the real AdError also carries an error message.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a load error with its code.
 */
public class AdError {

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
