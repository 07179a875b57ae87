// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), written from this app's callers.
package com.google.android.gms.analytics;

/** A tracker; the app only makes and holds it. */
public class Tracker {
    Tracker() {
    }
}
