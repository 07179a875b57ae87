/*
 * Opens SelectedImagesActivity to review the images chosen for a post. It passes the activity's
 * selectedImages plus extras saying whether the images came from the gallery or the camera and
 * whether the post was opened from a share. The result comes back to the activity under request
 * code 4.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ImageSelectClickListener implements View.OnClickListener {
	final CreatePostAndCommunityActivity activity;

	ImageSelectClickListener(
			CreatePostAndCommunityActivity createPostAndCommunityActivity) {
		activity = createPostAndCommunityActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intentValue = activity.getIntent();
		ArrayList<String> receivedImages = intentValue
				.getStringArrayListExtra("image_uri");

		Intent intent = new Intent(activity, SelectedImagesActivity.class);

		if (activity.openedFromShare) {
			intent.putExtra("share_image", "share_image");
		}
		// imageSource 1 is sent as gallery; any other value is sent as camera.
		if (activity.imageSource == 1) {
			intent.putExtra("checkbit", "gallery");
			intent.putExtra("flag", "gallery");
		} else {
			intent.putExtra("checkbit", "camera");
			intent.putExtra("flag", "camera");
		}
		intent.putExtra("activities", "create_post");
		intent.putStringArrayListExtra("images", activity.selectedImages);
		activity.startActivityForResult(intent, 4);
		activity.overridePendingTransition(R.anim.pull_in_right,
				R.anim.push_out_left);
	}
}
