package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad object.
 */
public interface Ad {
}
