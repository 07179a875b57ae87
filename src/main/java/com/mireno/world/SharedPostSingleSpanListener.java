/*
 * On tap, compares the item's share user id with the stored id of the current user. A match opens
 * AboutMeActivity with no extras; any other id opens PublicProfileActivity with that id as
 * user_id. There is no network check.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span on a shared post that opens the profile whose id is getShareUserId. It is drawn bold without
 * an underline.
 */
class SharedPostSingleSpanListener extends ClickableSpan {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	SharedPostSingleSpanListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		// getShareUserId must be non-null, since equals is called on it.
		if (!owner.activity.newsFeedItems.get(position).getShareUserId().equals(EnvoyUtils.getUserId(owner.context))) {
			Intent myIntent1 = new Intent(owner.context, PublicProfileActivity.class);
			myIntent1.putExtra("user_id", owner.activity.newsFeedItems.get(position).getShareUserId());
			owner.activity.startActivity(myIntent1);
			owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		} else {
			Intent myIntent1 = new Intent(owner.context, AboutMeActivity.class);
			owner.activity.startActivity(myIntent1);
			owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		}
	}

	/**
	 * super keeps the default link styling; the underline is removed and the text drawn bold.
	 */
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
