/*
 * Opens the post options menu anchored to the tapped view, passing the row's post id and hidden
 * state, after recording the row's position on the activity.
 */
package com.mireno.world;

import android.view.View;

class ShowPostMenuListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    ShowPostMenuListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before the menu is shown, and with no connectivity check.
        adapter.activity.selectedPosition = position;
        MyWorldActivity.showPostMenu(adapter.activity, adapter.activity.newsFeedItems.get(position).getPostId(),
                adapter.activity.newsFeedItems.get(position).isHidden(), v);
    }
}
