package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenMessageLikesListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenMessageLikesListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getMessageMemberCount() must parse as an integer, or Integer.valueOf throws
        // NumberFormatException; zero makes the tap do nothing.
        if (Integer.valueOf(adapter.activity.newsFeedItems.get(position).getMessageMemberCount()) != 0) {
            // check connectivity
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                adapter.activity.resumeRefresh = false;
                Intent likesIntent = new Intent(adapter.context, LikeActivity.class);
                likesIntent.putExtra("post_id", adapter.activity.newsFeedItems.get(position).getPostId());
                // The message marker is sent instead of post_share_id, which this listener never
                // adds.
                likesIntent.putExtra("message", "message");
                adapter.activity.startActivity(likesIntent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
