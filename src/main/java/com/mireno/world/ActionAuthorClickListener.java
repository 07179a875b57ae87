package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens the author's profile for the row at the position captured when this listener was made.
 * Which item field holds the author id depends on the action and the shared-post flag.
 */
class ActionAuthorClickListener implements View.OnClickListener {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	ActionAuthorClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Offline taps and items whose author user id is "1" do nothing.
		if (AppUtils.isNetworkAvailable(owner.context) && !owner.activity.newsFeedItems.get(position).getAuthorUserId().equals("1")) {
			// With a non-empty action, the author id is getActionById. The current user's own
			// id opens AboutMeActivity with no user_id extra.
			if (!owner.activity.newsFeedItems.get(position).getAction().equals("")) {
				if (!owner.activity.newsFeedItems.get(position).getActionById().equals(EnvoyUtils.getUserId(owner.context))) {
					Intent myIntent1 = new Intent(owner.context, PublicProfileActivity.class);
					myIntent1.putExtra("user_id", owner.activity.newsFeedItems.get(position).getActionById());
					owner.activity.startActivity(myIntent1);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				} else {
					Intent myIntent1 = new Intent(owner.context, AboutMeActivity.class);
					owner.activity.startActivity(myIntent1);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}
			} else if (owner.activity.newsFeedItems.get(position).isSharedPost()) {
				if (!owner.activity.newsFeedItems.get(position).getShareUserId().equals(EnvoyUtils.getUserId(owner.context))) {
					Intent myIntent1 = new Intent(owner.context, PublicProfileActivity.class);
					myIntent1.putExtra("user_id", owner.activity.newsFeedItems.get(position).getShareUserId());
					owner.activity.startActivity(myIntent1);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				} else {
					Intent myIntent1 = new Intent(owner.context, AboutMeActivity.class);
					owner.activity.startActivity(myIntent1);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}
			} else {
                /*
                  This occurs when the post belongs to own profile.
                 */
				if (owner.activity.newsFeedItems.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(owner.context))) {
					Intent myIntent1 = new Intent(owner.context, AboutMeActivity.class);
					owner.activity.startActivity(myIntent1);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}
			}
		}
	}
}
