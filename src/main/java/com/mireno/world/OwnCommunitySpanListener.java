/*
 * Clickable span that reads the community id from the feed item at its fixed index at tap time and
 * starts the community screen. The screen slides in from the left.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Opens OwnCommunityActivity with getShareCommunityId as COMMUNITY_ID. No network check. The span is
 * drawn bold without an underline.
 */
class OwnCommunitySpanListener extends ClickableSpan {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	OwnCommunitySpanListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner.context, OwnCommunityActivity.class);
		intent.putExtra("COMMUNITY_ID", owner.activity.newsFeedItems.get(position).getShareCommunityId());
		owner.activity.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * super keeps the default link styling; only the underline and typeface are overridden after
	 * it.
	 */
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
