/*
 * Always starts the details screen on tap, with no network check. Both ids are read from the item
 * at the fixed index at tap time. The screen slides in from the left.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Opens SharedPostsDetailsActivity for the row. post_id is getPostId and network_id is
 * getShareNetworkId.
 */
class SharedPostNoNameSpanListener extends ClickableSpan {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	SharedPostNoNameSpanListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		Intent myIntent1 = new Intent(owner.context, SharedPostsDetailsActivity.class);
		myIntent1.putExtra("post_id", owner.activity.newsFeedItems.get(position).getPostId());
		myIntent1.putExtra("network_id", owner.activity.newsFeedItems.get(position).getShareNetworkId());
		owner.activity.startActivity(myIntent1);
		owner.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * super keeps the default link styling; only the underline and typeface are changed after it.
	 */
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
