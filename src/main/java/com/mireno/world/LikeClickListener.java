package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class LikeClickListener implements View.OnClickListener {

	final int position;
	final MyWorldNewsFeedAdapter owner;
	final SympathyClickListener2 commentLike;

	LikeClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
		this.commentLike = null;
	}

	/**
	 * Handles a tap on a comment's like box, as SympathyClickListener2 handles the sympathy box: it
	 * updates the shown count and the cached map at once, then posts the new state.
	 */
	LikeClickListener(CommentsAdapter commentsAdapter, TreeMap treeMap, CommentViewHolder2 commentViewHolder2, JSONObject jSONObject) {
		this.owner = null;
		this.position = -1;
		this.commentLike = new SympathyClickListener2(commentsAdapter, treeMap, commentViewHolder2, jSONObject, true);
	}

	public void onClick(View v) {
		if (commentLike != null) {
			commentLike.onClick(v);
			return;
		}
		// The CheckBox has already toggled before onClick runs. Offline, the toggle is undone so
		// the box matches the unchanged item.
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
				// The like count is kept in getJoinDate as a decimal string, and parseInt throws
				// on anything else. For example, "7" becomes "8" when checked and "6" when
				// unchecked.
				prevLikesCount = Integer.parseInt(owner.activity.newsFeedItems.get(position).getJoinDate()) + 1;
				owner.activity.newsFeedItems.get(position).setPublic(true);
				owner.activity.newsFeedItems.get(position).setJoinDate(String.valueOf(prevLikesCount));

				checkIsLike.setChecked(true);
			} else {
				prevLikesCount = Integer.parseInt(owner.activity.newsFeedItems.get(position).getJoinDate()) - 1;

				owner.activity.newsFeedItems.get(position).setPublic(false);
				owner.activity.newsFeedItems.get(position).setJoinDate(String.valueOf(prevLikesCount));

				checkIsLike.setChecked(false);

			}

			// The item and the row's view are updated before sendLike. A JSONException is only
			// logged, so the local change stays.
			View view = owner.activity.getItemView(position);
			owner.setLikeCountInView(view, prevLikesCount, checkIsLike.isChecked());
			try {
				owner.activity.sendLike(checkIsLike.isChecked(), owner.activity.newsFeedItems.get(position).getNetworkName(), position);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
