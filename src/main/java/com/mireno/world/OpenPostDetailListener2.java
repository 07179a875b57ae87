/*
 * Opens PostDetailsWithCommentActivity for a tapped post under request code 307, adding
 * post_share_id for shared posts that have one. Unlike the comments listeners, it sends no
 * comments extra and leaves activity.position unchanged.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostDetailListener2 implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	OpenPostDetailListener2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, PostDetailsWithCommentActivity.class);
		intent.putExtra("post_id", adapter.activity.posts.get(position).getPostId());
		if (adapter.activity.posts.get(position).isSharedPost() && !adapter.activity.posts.get(position).getPostShareId().equals("")) {
			intent.putExtra("post_share_id", adapter.activity.posts.get(position).getPostShareId());

		}
		// The activity gets code 307 back here, not the 309 used by the comments listeners.
		adapter.activity.startActivityForResult(intent, 307);
		adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
