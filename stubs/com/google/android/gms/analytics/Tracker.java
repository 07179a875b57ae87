// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), written from this app's callers.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

/** A tracker made from a tracker configuration (e.g. its ga_trackingId). */
public class Tracker {
    private final Map<String, String> config;

    Tracker(Map<String, String> config) {
        this.config = Collections.unmodifiableMap(config);
    }

    public String get(String key) {
        return config.get(key);
    }
}
