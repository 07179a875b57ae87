package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenMessageLikesListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenMessageLikesListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getMessageMemberCount() must parse as an integer, or Integer.valueOf throws
        // NumberFormatException; zero makes the tap do nothing.
        if (Integer.valueOf(holder.activity.newsFeedItems.get(position).getMessageMemberCount()) != 0) {
            // check connectivity
            if (NetworkUtils.isNetworkAvailable(holder.context)) {
                holder.activity.resumeRefresh = false;
                Intent likesIntent = new Intent(holder.context, LikeActivity.class);
                likesIntent.putExtra("post_id", holder.activity.newsFeedItems.get(position).getPostId());
                // The message marker is sent instead of post_share_id, which this listener never
                // adds.
                likesIntent.putExtra("message", "message");
                holder.activity.startActivity(likesIntent);
                holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
