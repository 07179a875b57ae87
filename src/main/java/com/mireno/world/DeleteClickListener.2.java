package com.mireno.world;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	DeleteClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		if (!AppUtils.isNetworkAvailable(owner.context)) {
			owner.activity.showOfflineMessage();
		} else {
			// The selection is stored on the activity before any dialog opens, so later handlers
			// can read it. itemKeys must have an entry at this position.
			owner.activity.selectedPosition = position;
			owner.activity.selectedItemLabel = owner.activity.newsFeedItems.get(position).getLastSeen();
			owner.activity.selectedItemKey = owner.activity.itemKeys.get(position);

			// The author id is getStatus for normal items and getMediaUrl for archived ones. Own
			// posts get share options. Others get showAlert unless muted; a muted post does
			// nothing.
			if (!owner.activity.newsFeedItems.get(position).isArchived()) {
				if (owner.activity.newsFeedItems.get(position).getStatus().equals(EnvoyUtils.getUserId(owner.context))) {
					owner.activity.showShareOptions(owner.activity.newsFeedItems.get(position).getNetworkName(), null, null, false, position);
				} else {
					if (!owner.activity.newsFeedItems.get(position).isMuted()) {
						owner.activity.showAlert(owner.activity.newsFeedItems.get(position).getNetworkName(), position);
					}
				}
			} else {
				if (owner.activity.newsFeedItems.get(position).getMediaUrl().equals(EnvoyUtils.getUserId(owner.context))) {
					owner.activity.showShareOptions(owner.activity.newsFeedItems.get(position).getNetworkName(), null, null, false, position);
				} else {
					if (!owner.activity.newsFeedItems.get(position).isMuted()) {
						owner.activity.showAlert(owner.activity.newsFeedItems.get(position).getNetworkName(), position);
					}
				}
			}
		}
	}
}
