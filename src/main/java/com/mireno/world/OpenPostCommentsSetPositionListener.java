/*
 * Opens PostDetailsWithCommentActivity for a post with request code 309, after storing the tapped
 * position in activity.position. It matches OpenPostCommentsListener2 step for step.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostCommentsSetPositionListener implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenPostCommentsSetPositionListener(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.position = position;
		Intent intent = new Intent(adapter.context,
				PostDetailsWithCommentActivity.class);
		intent.putExtra("post_id", adapter.activity.posts.get(position)
				.getPostId());
		// Only a shared post with a non-empty share id adds post_share_id plus the comments extra;
		// otherwise only post_id is sent.
		if (adapter.activity.posts.get(position).isSharedPost() && !adapter.activity.posts.get(position).getPostShareId().equals("")) {
			intent.putExtra("post_share_id", adapter.activity.posts.get(position)
					.getPostShareId());
			intent.putExtra("comments", "comments");
		}
		// Because the activity is started for a result, the outcome returns to the activity's
		// onActivityResult with code 309.
		adapter.activity.startActivityForResult(intent, 309);
		adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
