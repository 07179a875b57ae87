/*
 * Opens PostDetailsWithCommentActivity for a post's comments and waits for a result under request
 * code 309. Before leaving, it records the tapped position in activity.position.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostCommentsListener2 implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenPostCommentsListener2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.position = position;
		Intent intent = new Intent(adapter.context, PostDetailsWithCommentActivity.class);
		intent.putExtra("post_id", adapter.activity.posts.get(position).getPostId());
		// A shared post with a non-empty share id also passes post_share_id and a comments extra;
		// a plain post sends only post_id.
		if (adapter.activity.posts.get(position).isSharedPost() && !adapter.activity.posts.get(position).getPostShareId().equals("")) {
			intent.putExtra("post_share_id", adapter.activity.posts.get(position).getPostShareId());
			intent.putExtra("comments", "comments");
		}
		adapter.activity.startActivityForResult(intent, 309);
		adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
