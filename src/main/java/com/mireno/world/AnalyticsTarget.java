/*
 * Lists the targets AnalyticsTrackers can build a tracker for; APP is the only one.
 */
package com.mireno.world;

public enum AnalyticsTarget {
    APP
}
