// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics), written from this app's callers.
package com.google.android.gms.analytics;

import android.content.Context;

/** The process's analytics instance; it makes the app's trackers. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
