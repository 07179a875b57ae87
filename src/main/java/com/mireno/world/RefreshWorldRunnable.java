/*
 * Reloads the feed on the activity and then notifies its adapter so the list redraws with the new
 * items.
 */
package com.mireno.world;

class RefreshWorldRunnable implements Runnable {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    RefreshWorldRunnable(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // load refreshed feed
        activity.loadFeed();
        activity.newsFeedAdapter.notifyDataSetChanged();
    }
}
