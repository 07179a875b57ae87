/*
 * Handles a delete-button click in one of two modes, fixed by the constructor that was used. For a
 * work experience entry, it asks the activity to show a delete confirmation aimed at that entry's
 * address. For a news feed row, it records the chosen row on the activity and then opens a dialog.
 * Both modes check network availability first and show an offline message otherwise. Fields that
 * belong to the other mode are null or -1.
 */
package com.mireno.world;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final ExperienceAdapter experienceAdapter;
	final String workExperienceId;
	final int position;
	final MyWorldNewsFeedAdapter owner;

	DeleteClickListener(ExperienceAdapter adapter, String experienceId) {
		experienceAdapter = adapter;
        workExperienceId = experienceId;
		this.owner = null;
		this.position = -1;
	}

	DeleteClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.experienceAdapter = null;
		this.workExperienceId = null;
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		// A non-null owner selects feed mode; otherwise experienceAdapter must be non-null, or the
		// next check throws.
		if (owner != null) {
			onFeedItemClick();
			return;
		}
		if(AppUtils.isNetworkAvailable(experienceAdapter.context)) {
            String mUserId = UserUtils.getUserId(experienceAdapter.context);
            // The delete address is the profile path plus the user id and "/workexperiences",
            // followed by this slash-prefixed entry id, so both ids must be set.
            String mObjectId = "/" + workExperienceId;
            experienceAdapter.activity.showDeleteDialog(experienceAdapter.activity.getString(R.string.title_dialog_delete),
                    experienceAdapter.activity.getString(R.string.tv_dialog_text),
                    experienceAdapter.activity.getString(R.string.btn_dialog_ok),
                    experienceAdapter.activity.getString(R.string.btn_dialog_cancel),
                    "https://api.profiles.example/1/profiles/" + mUserId + "/workexperiences" + mObjectId,
                    workExperienceId, 5);
        } else {
            AppUtils.showShortToast(experienceAdapter.context,
                    experienceAdapter.activity.getString(R.string.no_internet));
        }
	}

	/** The delete button of a news feed row. */
	private void onFeedItemClick() {
		if (!AppUtils.isNetworkAvailable(owner.context)) {
			owner.activity.showOfflineMessage();
		} else {
			// position must be a valid index into both newsFeedItems and itemKeys, or get throws
			// before any dialog opens.
			owner.activity.selectedPosition = position;
			owner.activity.selectedItemShareId = owner.activity.newsFeedItems.get(position).getPostShareId();
			owner.activity.selectedItemKey = owner.activity.itemKeys.get(position);

			// The author id is getAuthorUserId for normal items and getShareUserId for shares. Own
			// posts get share options. Others get showReportDialog unless reported; a reported post does
			// nothing.
			if (!owner.activity.newsFeedItems.get(position).isSharedPost()) {
				if (owner.activity.newsFeedItems.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(owner.context))) {
					owner.activity.showShareOptions(owner.activity.newsFeedItems.get(position).getPostId(), null, null, false, position);
				} else {
					if (!owner.activity.newsFeedItems.get(position).isReported()) {
						owner.activity.showReportDialog(owner.activity.newsFeedItems.get(position).getPostId(), position);
					}
				}
			} else {
				if (owner.activity.newsFeedItems.get(position).getShareUserId().equals(EnvoyUtils.getUserId(owner.context))) {
					owner.activity.showShareOptions(owner.activity.newsFeedItems.get(position).getPostId(), null, null, false, position);
				} else {
					if (!owner.activity.newsFeedItems.get(position).isReported()) {
						owner.activity.showReportDialog(owner.activity.newsFeedItems.get(position).getPostId(), position);
					}
				}
			}
		}
	}
}
