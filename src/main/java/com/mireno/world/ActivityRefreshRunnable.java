/*
 * Wraps the activity's setupToolbar call in a Runnable so the toolbar setup can be posted and run
 * later.
 */
package com.mireno.world;

class ActivityRefreshRunnable implements Runnable {
    final InsightActivity activity;

    ActivityRefreshRunnable(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.setupToolbar();
    }
}
