/*
 * Opens CreateUrlPreviewActivity for a result under request code 7, with a slide-in transition.
 * The window's soft input mode is set to always hidden before the new screen starts.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

class UrlPreviewClickListener implements View.OnClickListener {
	final CreatePostAndCommunityActivity activity;

	UrlPreviewClickListener(CreatePostAndCommunityActivity createPostAndCommunityActivity) {
		activity = createPostAndCommunityActivity;
	}

	@Override
	public void onClick(View view) {
		 activity.getWindow().setSoftInputMode(
		 WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent createUrlPreviewIntent = new Intent(activity.context,
				CreateUrlPreviewActivity.class);
		activity.startActivityForResult(createUrlPreviewIntent, 7);

		activity.overridePendingTransition(R.anim.pull_in_right,
				R.anim.push_out_left);
	}
}
