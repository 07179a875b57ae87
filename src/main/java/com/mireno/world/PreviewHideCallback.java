package com.mireno.world;

import android.view.View;

/**
 * Image-load callback that hides the preview image on both success and failure. It acts on
 * owner.holder as it is when the callback runs.
 */
class PreviewHideCallback implements ImageLoadCallback {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	PreviewHideCallback(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess() {
		try {
			// With an empty feed nothing is hidden. An IndexOutOfBoundsException from the list is
			// swallowed.
			if (owner.activity.newsFeedItems.size() != 0) {
				owner.holder.imageProgressBar.setVisibility(View.GONE);
			}
		} catch (IndexOutOfBoundsException ignored) {
		}
	}

	@Override
	public void onError() {
		try {
			if (owner.activity.newsFeedItems.size() != 0) {
				if (!owner.activity.newsFeedItems.get(position).isPinned() && owner.activity.newsFeedItems.get(position).isFollowed() && owner.activity.newsFeedItems.get(position).getHostUrl() != null) {
					owner.holder.imageProgressBar.setVisibility(View.GONE);
				} else {
					owner.holder.imageProgressBar.setVisibility(View.GONE);
				}
			}
		} catch (IndexOutOfBoundsException ignored) {
		}
	}
}
