/*
 * Steps the preview image backwards through postDraft's image array, wrapping from the first image
 * to the last. It loads the new image into previewImage with a placeholder drawable.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;

class UrlPreviousClickListener implements View.OnClickListener {
	final CreateUrlPreviewActivity activity;

	UrlPreviousClickListener(CreateUrlPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// Without images there is nothing to show, so the index is left unchanged.
		if (activity.postDraft.getImages() == null) {
			return;
		}

		activity.imageIndex--;

		// Wrap around to the last preview image
		if (activity.imageIndex < 0 && activity.postDraft.getImages() != null) {
			// Wraps to the last image; e.g. with 3 images at index 0, the decrement gives -1,
			// which becomes 2.
			activity.imageIndex = activity.postDraft.getImages().length() - 1;
		}

		try {
			activity.loadImage(activity.previewImage,
					(activity.postDraft.getImages().get(activity.imageIndex)
							.toString()), R.drawable.icon_preview);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
