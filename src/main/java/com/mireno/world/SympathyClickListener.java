/*
 * Handles the sympathy checkbox of a feed row. Offline it shows the offline message and reverts
 * the checkbox. Online it updates the item's sympathized flag and string count, redraws the count
 * through the owner adapter, and asks the activity to send the change.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import org.json.JSONException;

class SympathyClickListener implements View.OnClickListener {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	SympathyClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		// The tap has already toggled the checkbox, so flipping it back undoes it; the item is
		// left unchanged.
		if (!AppUtils.isNetworkAvailable(owner.context)) {
			owner.activity.showOfflineMessage();
			CheckBox checkIsLike = (CheckBox) v;
			if (checkIsLike.isChecked()) {
				checkIsLike.setChecked(false);
			} else {
				checkIsLike.setChecked(true);
			}
		} else {
			int prevLikesCount;
			CheckBox checkIsLike = (CheckBox) v;
			if (checkIsLike.isChecked()) {
				// The sympathy count is kept in getSympathyCount as a decimal string, and parseInt
				// throws on anything else. For example, "3" becomes "4" when checked and "2" when
				// unchecked.
				prevLikesCount = Integer.parseInt(owner.activity.newsFeedItems.get(position).getSympathyCount()) + 1;
				owner.activity.newsFeedItems.get(position).setSympathized(true);
				owner.activity.newsFeedItems.get(position).setSympathyCount(String.valueOf(prevLikesCount));
				checkIsLike.setChecked(true);
			} else {
				prevLikesCount = Integer.parseInt(owner.activity.newsFeedItems.get(position).getSympathyCount()) - 1;
				owner.activity.newsFeedItems.get(position).setSympathized(false);
				owner.activity.newsFeedItems.get(position).setSympathyCount(String.valueOf(prevLikesCount));
				checkIsLike.setChecked(false);
			}
			// The new count and the final checked state decide how the row's sympathy count is
			// drawn.
			View view = owner.activity.getItemView(position);
			owner.setSympathyCountInView(view, prevLikesCount, checkIsLike.isChecked());
			try {
				// A JSONException is only printed; the local flag and count stay updated either
				// way.
				owner.activity.sendSympathy(checkIsLike.isChecked(), owner.activity.newsFeedItems.get(position).getPostId(), position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
