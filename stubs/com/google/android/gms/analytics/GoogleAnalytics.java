package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (GoogleAnalytics): hands out trackers that send nothing.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    /**
     * The ID is dropped, while real trackers send hits under it.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
