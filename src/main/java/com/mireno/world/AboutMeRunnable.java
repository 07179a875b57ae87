/*
 * Wraps AboutMeActivity.setupToolbar in a Runnable so toolbar setup can be queued and run later.
 */
package com.mireno.world;

class AboutMeRunnable implements Runnable {
    final AboutMeActivity activity;

    AboutMeRunnable(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupToolbar();
    }
}
