/*
 * Opens the likes screen in sympathy mode for a news feed row, sending its post id, its share id
 * when it is a non-empty share, and a sympathy marker. Taps on rows with a zero sympathy count, or
 * while offline, do nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenSympathyLikesListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenSympathyLikesListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getSympathyCount() must parse as an integer, or Integer.valueOf throws
        // NumberFormatException; zero makes the tap do nothing.
        if (Integer.valueOf(adapter.activity.newsFeedItems.get(position).getSympathyCount()) != 0) {
            // check connectivity
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                adapter.activity.resumeRefresh = false;
                Intent likesIntent = new Intent(adapter.context, LikeActivity.class);
                // post_id is always sent; for a share the share id is added alongside it, not in
                // place of it.
                likesIntent.putExtra("post_id", adapter.activity.newsFeedItems.get(position).getPostId());
                if (adapter.activity.newsFeedItems.get(position).isSharedPost() &&
                        !adapter.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    likesIntent.putExtra("post_share_id", adapter.activity.newsFeedItems.get(position).getPostShareId());
                }
                // Besides reading getSympathyCount() instead of getLikeCount(), this extra is what
                // sets the request apart from OpenLikesListener's.
                likesIntent.putExtra("sympathy", "sympathy");
                adapter.activity.startActivity(likesIntent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
