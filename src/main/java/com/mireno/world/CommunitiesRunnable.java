/*
 * Runnable that calls CommunitiesActivity.setupToolbar when run, so toolbar setup can be queued
 * for later.
 */
package com.mireno.world;

class CommunitiesRunnable implements Runnable {
    final CommunitiesActivity activity;

    CommunitiesRunnable(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupToolbar();
    }
}
