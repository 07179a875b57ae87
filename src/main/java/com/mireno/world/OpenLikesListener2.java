/*
 * Opens LikeActivity with a post's post_id to list its likes, but only when the post's like count
 * is non-zero.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenLikesListener2 implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenLikesListener2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The count string is parsed on every tap. For example, "0" makes the tap do nothing,
		// while "3" opens the list.
		if (Integer.valueOf(adapter.activity.posts.get(position).getLikeCount()) != 0) {
			Intent intent = new Intent(adapter.context, LikeActivity.class);
			intent.putExtra("post_id", adapter.activity.posts.get(position).getPostId());
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		}
	}
}
