/*
 * Clickable span that opens SharedPostsDetailsActivity for the post at its position, passing
 * post_id and network_id, and is drawn bold without an underline.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class SharedPostSpan2 extends ClickableSpan {
	final CommunityPostAdapter adapter;
	final int position;

	SharedPostSpan2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The position is captured when the span is built, so the posts list must still hold the
		// same post at that index when the span is clicked.
		Intent intent = new Intent(adapter.context,
				SharedPostsDetailsActivity.class);
		intent.putExtra("post_id", adapter.activity.posts
				.get(position).getPostId());
		intent.putExtra("network_id", adapter.activity.posts
				.get(position).getNetworkId());
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.pull_in_left,
				R.anim.push_out_right);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);

	}
}
