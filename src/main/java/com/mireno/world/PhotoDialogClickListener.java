/*
 * Passes a click on to the activity's showPhotoDialog, along with the clicked view.
 */
package com.mireno.world;

import android.view.View;

class PhotoDialogClickListener implements View.OnClickListener {
	final CreatePostAndCommunityActivity activity;

	PhotoDialogClickListener(
			CreatePostAndCommunityActivity createPostAndCommunityActivity) {
		activity = createPostAndCommunityActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showPhotoDialog(view);
	}
}
