/*
 * Opens PostDetailsWithCommentActivity for a post under request code 307, as
 * OpenPostDetailListener2 does, but also records the tapped position in activity.position.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostDetailSetPositionListener implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenPostDetailSetPositionListener(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				PostDetailsWithCommentActivity.class);
		intent.putExtra("post_id", adapter.activity.posts.get(position)
				.getPostId());
		// Only a shared post with a non-empty share id gets post_share_id; no comments extra is
		// added here.
		if (adapter.activity.posts.get(position).isSharedPost() && !adapter.activity.posts.get(position).getPostShareId().equals("")) {
			intent.putExtra("post_share_id", adapter.activity.posts.get(position)
					.getPostShareId());

		}
		// The position is written before the activity starts, so it is already set when the result
		// for 307 comes back.
		adapter.activity.position = position;
		adapter.activity.startActivityForResult(intent, 307);
		adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
