/*
 * Clickable span that opens OwnCommunityActivity for the post's shared community id with a
 * left-slide transition, drawn bold and without an underline.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class OwnCommunitySpan2 extends ClickableSpan {
	final CommunityPostAdapter adapter;
	final int position;

	OwnCommunitySpan2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Unlike CommunitySpan2, it skips the shared community type check, so every click lands on
		// OwnCommunityActivity.
		Intent intent = new Intent(adapter.context, OwnCommunityActivity.class);
		intent.putExtra("COMMUNITY_ID", adapter.activity.posts
				.get(position).getSharedCommunityId());
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.pull_in_left,
				R.anim.push_out_right);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The base call applies the link colour and underline; the two lines after it then remove
		// the underline and switch to bold.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);

	}

}
