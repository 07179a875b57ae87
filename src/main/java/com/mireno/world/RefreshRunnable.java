/*
 * Calls the relationship screen's refreshToolbar whenever it is run, so that update can be queued
 * as a Runnable.
 */
package com.mireno.world;

class RefreshRunnable implements Runnable {
    final RelationShipActivity activity;

    RefreshRunnable(RelationShipActivity activity) {
        this.activity = activity;
    }

    public void run() {

        this.activity.refreshToolbar();
    }
}
