/*
 * Clickable span for the shared community name in a post. A click opens either the community
 * screen or the event screen for the post's shared community id, and the text is drawn bold with
 * no underline.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class CommunitySpan2 extends ClickableSpan {
	final CommunityPostAdapter adapter;
	final int position;

	CommunitySpan2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Shared community type "1" leads to OwnCommunityActivity; any other string leads to
		// EventDetailActivity.
		if (adapter.activity.posts.get(position).getSharedCommunityType().equals("1")) {
			intent = new Intent(adapter.context, OwnCommunityActivity.class);
		} else {
			intent = new Intent(adapter.context, EventDetailActivity.class);
		}
		intent.putExtra("COMMUNITY_ID", adapter.activity.posts
				.get(position).getSharedCommunityId());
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
