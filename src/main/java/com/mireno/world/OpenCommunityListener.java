/*
 * Opens the community behind a news feed row, choosing the screen by the row's community type id:
 * "2" opens EventDetailActivity and any other value opens OwnCommunityActivity, both with the same
 * COMMUNITY_ID extra. Offline taps do nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenCommunityListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenCommunityListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            // The row is looked up at tap time, so position must still index newsFeedItems, and a
            // null community type id makes equals throw NullPointerException.
            if (adapter.activity.newsFeedItems.get(position).getCommunityTypeId().equals("2")) {
                Intent communityIntent = new Intent(adapter.context, EventDetailActivity.class);
                // getCommunityId() supplies COMMUNITY_ID in both branches.
                communityIntent.putExtra("COMMUNITY_ID", adapter.activity.newsFeedItems.get(position).getCommunityId());
                adapter.activity.startActivity(communityIntent);
                // Both branches use the pull_in_left and push_out_right pair, the reverse of the
                // other feed listeners.
                adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            } else {
                Intent communityIntent = new Intent(adapter.context, OwnCommunityActivity.class);
                communityIntent.putExtra("COMMUNITY_ID", adapter.activity.newsFeedItems.get(position).getCommunityId());
                adapter.activity.startActivity(communityIntent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        }
    }
}
