/*
 * Keeps one lazily built Google Analytics tracker per target, behind a single instance that is
 * built from the application context.
 */
package com.mireno.world;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton. initialize must run exactly once, before any getInstance call.
 */
public final class AnalyticsTrackers {

    private static AnalyticsTrackers instance;

    /**
     * A second call throws instead of replacing the instance, so trackers already handed out stay
     * the ones returned later.
     */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    private final Map trackers = new HashMap();
    private final Context appContext;

    private AnalyticsTrackers(Context context) {
        // Keeping the application context rather than the one passed in lets the instance outlive
        // the caller.
        appContext = context.getApplicationContext();
    }

    /**
     * The first request for a target builds its tracker from the app_tracker configuration and
     * caches it. The method lock stops two threads from building the same tracker.
     */
    public synchronized Tracker get(AnalyticsTarget target) {
        if (!trackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            trackers.put(target, tracker);
        }

        return (Tracker) trackers.get(target);
    }
}
