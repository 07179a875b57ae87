/*
 * Rebuilds the activity's toolbar by calling setupToolbar when run.
 */
package com.mireno.world;

class ReloadRunnable implements Runnable {
    final VaultActivity activity;

    ReloadRunnable(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupToolbar();
    }
}
