package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenSympathyLikesListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenSympathyLikesListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getSympathyCount() must parse as an integer, or Integer.valueOf throws
        // NumberFormatException; zero makes the tap do nothing.
        if (Integer.valueOf(holder.activity.newsFeedItems.get(position).getSympathyCount()) != 0) {
            // check connectivity
            if (NetworkUtils.isNetworkAvailable(holder.context)) {
                holder.activity.resumeRefresh = false;
                Intent likesIntent = new Intent(holder.context, LikeActivity.class);
                likesIntent.putExtra("post_id", holder.activity.newsFeedItems.get(position).getPostId());
                if (holder.activity.newsFeedItems.get(position).isSharedPost() &&
                        !holder.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    likesIntent.putExtra("post_share_id", holder.activity.newsFeedItems.get(position).getPostShareId());
                }
                // This extra is the only difference from OpenLikesListener.
                likesIntent.putExtra("sympathy", "sympathy");
                holder.activity.startActivity(likesIntent);
                holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
