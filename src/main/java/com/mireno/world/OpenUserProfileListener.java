/*
 * Opens the profile of a tapped post's author. The current user's own posts lead to
 * AboutMeActivity, and anyone else's lead to PublicProfileActivity with their user_id.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenUserProfileListener implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenUserProfileListener(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// An author id of exactly "1" makes the tap do nothing. The whole if/else below is the
		// body of this brace-less condition.
		if (!adapter.activity.posts.get(position).getAuthorUserId().equals("1"))

			if (adapter.activity.posts.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(adapter.context))) {
				Intent intent = new Intent(adapter.context, AboutMeActivity.class);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			} else {
				Intent intent = new Intent(adapter.context, PublicProfileActivity.class);
				intent.putExtra("user_id", adapter.activity.posts.get(position).getAuthorUserId());
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
	}
}
