/*
 * Opens the profile of a news feed row's author: AboutMeActivity when the author id matches
 * AppUtils.getUserId, otherwise PublicProfileActivity with that user_id. Author id "1" and offline
 * taps open nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenProfileListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenProfileListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getAuthorUserId() is used as the author's user id; the value "1" blocks opening any profile.
        if (!adapter.activity.newsFeedItems.get(position).getAuthorUserId().equals("1") &&
                NetworkUtils.isNetworkAvailable(adapter.context)) {
            // The current user's own posts open AboutMeActivity with no extra, so a tap on one's
            // own name never reaches the public profile screen.
            if (adapter.activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(adapter.context))) {
                Intent profileIntent = new Intent(adapter.context, AboutMeActivity.class);
                adapter.activity.startActivity(profileIntent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                // For example, author id "42" with a current user id of "7" lands here and sends
                // user_id "42".
                Intent profileIntent = new Intent(adapter.context, PublicProfileActivity.class);
                profileIntent.putExtra("user_id", adapter.activity.newsFeedItems.get(position).getAuthorUserId());
                adapter.activity.startActivity(profileIntent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
