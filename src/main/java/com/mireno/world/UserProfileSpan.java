/*
 * Clickable span for the shared user's name in a post. A click opens PublicProfileActivity with
 * that user's id, or AboutMeActivity when it is the current user, and the text is bold with no
 * underline.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UserProfileSpan extends ClickableSpan {
	final CommunityPostAdapter adapter;
	final int position;

	UserProfileSpan(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The check uses getSharedUserId, not the author id that OpenUserProfileListener reads. A
		// match with EnvoyUtils.getUserId takes the else branch.
		if (!adapter.activity.posts.get(position).getSharedUserId()
				.equals(EnvoyUtils.getUserId(adapter.context))) {
			Intent intent = new Intent(adapter.context,
					PublicProfileActivity.class);
			intent.putExtra("user_id", adapter.activity.posts
					.get(position).getSharedUserId());
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.pull_in_left,
					R.anim.push_out_right);
		} else {
			// The own profile opens without any user_id extra.
			Intent intent = new Intent(adapter.context, AboutMeActivity.class);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.pull_in_left,
					R.anim.push_out_right);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);

	}
}
