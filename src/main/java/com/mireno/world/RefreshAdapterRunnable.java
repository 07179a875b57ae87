/*
 * Runnable that tells the activity's adapter its data changed, so the list redraws its rows.
 */
package com.mireno.world;

class RefreshAdapterRunnable implements Runnable{
    final SharedPostsDetailsActivity activity;

    RefreshAdapterRunnable(SharedPostsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }


}
