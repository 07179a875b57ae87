/*
 * On a tap with the network available, starts LikeActivity with the row's post id and a fixed
 * "message" extra; offline taps do nothing. The index is fixed when the span is made, so the tap
 * reads whichever item sits at that index at that moment.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Bold link span with no underline that opens LikeActivity for the row's post, passing
 * getPostId as post_id.
 */
class OthersSpanListener extends ClickableSpan {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	OthersSpanListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(owner.context)) {
			Intent myIntent1 = new Intent(owner.context, LikeActivity.class);
			myIntent1.putExtra("post_id", owner.activity.newsFeedItems.get(position).getPostId());
			myIntent1.putExtra("message", "message");
			owner.activity.startActivity(myIntent1);
			owner.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		}
	}

	/**
	 * super runs first so the default link styling stays; the two lines after it turn off the
	 * underline and bold the text.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
