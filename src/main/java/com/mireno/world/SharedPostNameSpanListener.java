/*
 * Span that picks its target screen at tap time. A country value of "1" opens
 * OwnCommunityActivity; any other value opens EventDetailActivity. There is no network check, and
 * getCountry must be non-null, since equals is called on it.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Opens the shared post's community or event screen. Either way, getShareCommunityId is passed as
 * COMMUNITY_ID.
 */
class SharedPostNameSpanListener extends ClickableSpan {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	SharedPostNameSpanListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		Intent myIntent;
		// For example, a country value of "2" or "" goes to EventDetailActivity.
		if (owner.activity.newsFeedItems.get(position).getCountry().equals("1")) {
			myIntent = new Intent(owner.context, OwnCommunityActivity.class);
		} else {
			myIntent = new Intent(owner.context, EventDetailActivity.class);
		}
		myIntent.putExtra("COMMUNITY_ID", owner.activity.newsFeedItems.get(position).getShareCommunityId());
		owner.activity.startActivity(myIntent);
		owner.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
