package com.mireno.world;

import android.view.View;

/**
 * Image-load callback that hides the preview image on both success and failure. It acts on
 * the progress bar of owner.holder as it was when the callback was created.
 */
class PreviewHideCallback implements ImageLoadCallback {

	final int position;
	final MyWorldNewsFeedAdapter owner;
	private final View progressBar;

	PreviewHideCallback(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
		this.progressBar = owner.holder.imageProgressBar;
	}

	@Override
	public void onSuccess() {
		try {
			// With an empty feed nothing is hidden. An IndexOutOfBoundsException from the list is
			// swallowed.
			if (owner.activity.newsFeedItems.size() != 0) {
				progressBar.setVisibility(View.GONE);
			}
		} catch (IndexOutOfBoundsException ignored) {
		}
	}

	@Override
	public void onError() {
		try {
			if (owner.activity.newsFeedItems.size() != 0) {
				if (!owner.activity.newsFeedItems.get(position).isSharable() && owner.activity.newsFeedItems.get(position).hasVideo() && owner.activity.newsFeedItems.get(position).getVideoThumbnailUrl() != null) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		} catch (IndexOutOfBoundsException ignored) {
		}
	}
}
