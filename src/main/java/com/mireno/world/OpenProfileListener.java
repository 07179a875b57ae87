package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenProfileListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenProfileListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getAuthorUserId() is used as the author's user id; the value "1" blocks opening any profile.
        if (!holder.activity.newsFeedItems.get(position).getAuthorUserId().equals("1") &&
                NetworkUtils.isNetworkAvailable(holder.context)) {
            // A match with AppUtils.getUserId opens AboutMeActivity with no extras; any other id
            // opens the public profile.
            if (holder.activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(holder.context))) {
                Intent profileIntent = new Intent(holder.context, AboutMeActivity.class);
                holder.activity.startActivity(profileIntent);
                holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                Intent profileIntent = new Intent(holder.context, PublicProfileActivity.class);
                profileIntent.putExtra("user_id", holder.activity.newsFeedItems.get(position).getAuthorUserId());
                holder.activity.startActivity(profileIntent);
                holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
