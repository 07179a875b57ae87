package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens the author's profile, reading the author id from getAuthorUserId. There is no network check.
 */
class OpenProfileClickListener implements View.OnClickListener {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	OpenProfileClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		// A tap does nothing when the author user id is "1" or the message type is anything but "1". The
		// current user's own id opens AboutMeActivity with no extras.
		if (!owner.activity.newsFeedItems.get(position).getAuthorUserId().equals("1")) {
			if (owner.activity.newsFeedItems.get(position).getMessageType().equals("1")) {
				if (owner.activity.newsFeedItems.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(owner.context))) {
					Intent myIntent1 = new Intent(owner.context, AboutMeActivity.class);
					owner.activity.startActivity(myIntent1);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				} else {
					Intent myIntent1 = new Intent(owner.context, PublicProfileActivity.class);
					myIntent1.putExtra("user_id", owner.activity.newsFeedItems.get(position).getAuthorUserId());
					owner.activity.startActivity(myIntent1);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}
			}
		}
	}
}
