package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenCommunityListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenCommunityListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(holder.context)) {
            // "2" opens EventDetailActivity; any other value, including empty, opens
            // OwnCommunityActivity.
            if (holder.activity.newsFeedItems.get(position).getCommunityTypeId().equals("2")) {
                Intent communityIntent = new Intent(holder.context, EventDetailActivity.class);
                // getCommunityId() supplies COMMUNITY_ID in both branches.
                communityIntent.putExtra("COMMUNITY_ID", holder.activity.newsFeedItems.get(position).getCommunityId());
                holder.activity.startActivity(communityIntent);
                // Slides in from the left, the reverse of the other listeners' transitions.
                holder.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            } else {
                Intent communityIntent = new Intent(holder.context, OwnCommunityActivity.class);
                communityIntent.putExtra("COMMUNITY_ID", holder.activity.newsFeedItems.get(position).getCommunityId());
                holder.activity.startActivity(communityIntent);
                holder.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        }
    }
}
