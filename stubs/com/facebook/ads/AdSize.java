/*
 * Carries no width or height, unlike the real AdSize.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a banner size.
 */
public class AdSize {

    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
