/*
 * Handles the share button of a feed row. Offline it only shows a message. Online it picks one of
 * three paths from the item: sharable items and the current user's own unshared posts open the
 * activity's share options, and every other post starts ShareActivity for a result. Each online
 * path first stores the row index, share id and item key on the activity, so later code knows
 * which row was acted on.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	ShareClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Offline, no selection fields are changed.
		if (!AppUtils.isNetworkAvailable(owner.context)) {
			owner.activity.showOfflineMessage();
		} else {
			// A sharable item always gets share options with its body and URL, whoever the author
			// is.
			if (owner.activity.newsFeedItems.get(position).isSharable()) {
				owner.activity.selectedPosition = position;
				owner.activity.selectedItemShareId = owner.activity.newsFeedItems.get(position).getPostShareId();
				// itemKeys is read at the same index as newsFeedItems, so both lists must stay in
				// the same order.
				owner.activity.selectedItemKey = owner.activity.itemKeys.get(position);
				owner.activity.showShareOptions(owner.activity.newsFeedItems.get(position).getPostId(), owner.activity.newsFeedItems.get(position).getPostBody(), owner.activity.newsFeedItems.get(position).getPostUrl(), true, position);
			} else {
				// The current user's own post that is not itself a share gets share options with a
				// null body and URL and the flag false.
				if (owner.activity.newsFeedItems.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(owner.context))
						&& !owner.activity.newsFeedItems.get(position).isShared()) {
					owner.activity.selectedPosition = position;
					owner.activity.selectedItemShareId = owner.activity.newsFeedItems.get(position).getPostShareId();
					owner.activity.selectedItemKey = owner.activity.itemKeys.get(position);
					owner.activity.showShareOptions(owner.activity.newsFeedItems.get(position).getPostId(), null, null, false, position);
				} else {
					// Every other post opens ShareActivity. sharePending is cleared first. The
					// author id sent is getAuthorUserId.
					owner.activity.selectedPosition = position;
					owner.activity.selectedItemShareId = owner.activity.newsFeedItems.get(position).getPostShareId();
					owner.activity.selectedItemKey = owner.activity.itemKeys.get(position);
					owner.activity.sharePending = false;
					Intent myIntent2 = new Intent(owner.context, ShareActivity.class);
					myIntent2.putExtra("author_user_id", owner.activity.newsFeedItems.get(position).getAuthorUserId());
					myIntent2.putExtra("post_caption", owner.activity.newsFeedItems.get(position).getPostCaption());
					myIntent2.putExtra("post_body", owner.activity.newsFeedItems.get(position).getPostBody());
					myIntent2.putExtra("post_type_id", owner.activity.newsFeedItems.get(position).getPostTypeId());
					myIntent2.putExtra("type", owner.activity.newsFeedItems.get(position).getType());
					myIntent2.putExtra("post_id", owner.activity.newsFeedItems.get(position).getPostId());
					myIntent2.putExtra("post_url", owner.activity.newsFeedItems.get(position).getShareUrl());
					// Community extras are added only for community posts, so ShareActivity
					// gets no community_id otherwise.
					if (owner.activity.newsFeedItems.get(position).isCommunityPost()) {
						myIntent2.putExtra("community_id", owner.activity.newsFeedItems.get(position).getCommunityId());
						myIntent2.putExtra("community_network_id", owner.activity.newsFeedItems.get(position).getNetworkId());
					}
					// Started for a result with request code 555, so the result returns to the
					// activity under that code.
					owner.activity.startActivityForResult(myIntent2, 555);
					owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}
			}
		}
	}
}
