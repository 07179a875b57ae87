/*
 * Opens the community a post belongs to when its view is tapped. Community type "2" starts
 * EventDetailActivity and any other type starts OwnCommunityActivity. Both branches pass the
 * post's community id under COMMUNITY_ID and use the same left-slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenCommunityListener2 implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenCommunityListener2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The type is compared as a string, so only exactly "2" selects the event screen.
		if (adapter.activity.posts.get(position).getCommunityType().equals("2")) {
			Intent intent = new Intent(adapter.context, EventDetailActivity.class);
			intent.putExtra("COMMUNITY_ID", adapter.activity.posts.get(position).getCommunityId());
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		} else {

			Intent intent = new Intent(adapter.context, OwnCommunityActivity.class);
			intent.putExtra("COMMUNITY_ID", adapter.activity.posts.get(position).getCommunityId());
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		}
	}
}
