/*
 * Shows a post's sympathy list: a tap starts LikeActivity with post_id and the sympathy extra,
 * unless the post's sympathy count is zero.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenSympathyListener implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenSympathyListener(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (Integer.valueOf(adapter.activity.posts.get(position)
				.getSympathyCount()) != 0) {
			Intent intent = new Intent(adapter.context, LikeActivity.class);
			intent.putExtra("post_id", adapter.activity.posts.get(position)
					.getPostId());
			// Compared with OpenLikesListener2, the only added extra is sympathy, and the gate
			// checks the sympathy count instead of the like count.
			intent.putExtra("sympathy", "sympathy");
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		}
	}
}
