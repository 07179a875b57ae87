/*
 * Handles a like tap in two modes, chosen by which constructor built the listener. In feed mode it
 * flips the item's liked flag and its string like count, redraws the count through the owner
 * adapter, and asks the activity to send the change; offline, it only reverts the checkbox. In
 * comment mode it updates the counter kept on CommentsAdapter, the comment's map and the JSON
 * body, relabels the count, then posts the JSON unless the activity is busy.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class LikeClickListener implements View.OnClickListener {

	/**
	 * Row index in the feed list; it is -1 in comment mode, where only the comment fields are
	 * used.
	 */
	final int position;
	final MyWorldNewsFeedAdapter owner;
    final CommentsAdapter adapter;
    final TreeMap commentMap;
    final CommentViewHolder2 holder;
    final JSONObject likeJson;

	LikeClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
		this.adapter = null;
		this.commentMap = null;
		this.holder = null;
		this.likeJson = null;
	}

    /**
     * Comment-mode constructor. owner stays null, so onClick must route to onCommentLikeClick
     * before any feed code dereferences owner.
     */
    LikeClickListener(CommentsAdapter commentsAdapter, TreeMap treeMap, CommentViewHolder2 commentViewHolder2, JSONObject jSONObject) {
        this.owner = null;
        this.position = -1;
        this.adapter = commentsAdapter;
        this.commentMap = treeMap;
        this.holder = commentViewHolder2;
        this.likeJson = jSONObject;
    }

	public void onClick(View v) {
		// A non-null adapter marks comment mode; the return keeps the feed branch, which reads
		// owner, from running.
		if (adapter != null) {
			onCommentLikeClick();
			return;
		}
		// Offline, the tap has already toggled the checkbox, so flipping it back undoes it; the
		// item's liked flag and count are left as they were.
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
				// The like count is kept in getLikeCount as a decimal string, and parseInt throws
				// on anything else. For example, "7" becomes "8" when checked and "6" when
				// unchecked.
				prevLikesCount = Integer.parseInt(owner.activity.newsFeedItems.get(position).getLikeCount()) + 1;
				owner.activity.newsFeedItems.get(position).setLiked(true);
				owner.activity.newsFeedItems.get(position).setLikeCount(String.valueOf(prevLikesCount));

				checkIsLike.setChecked(true);
			} else {
				prevLikesCount = Integer.parseInt(owner.activity.newsFeedItems.get(position).getLikeCount()) - 1;

				owner.activity.newsFeedItems.get(position).setLiked(false);
				owner.activity.newsFeedItems.get(position).setLikeCount(String.valueOf(prevLikesCount));

				checkIsLike.setChecked(false);

			}

			// The count passed is the value just stored on the item, and the checked state after
			// the update decides how the row shows it.
			View view = owner.activity.getItemView(position);
			owner.setLikeCountInView(view, prevLikesCount, checkIsLike.isChecked());
			try {
				// sendLike gets the new checked state, the post id and the row index. A
				// JSONException is only printed, and the local count and flag stay changed.
				owner.activity.sendLike(checkIsLike.isChecked(), owner.activity.newsFeedItems.get(position).getPostId(), position);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

    /**
     * The shared adapter counter is reloaded from this comment's like_count on every tap, so one
     * comment's value never leaks into another. Example: "1" checked gives 2 and "2 Likes".
     * Unchecked from "0" gives -1, which shows as "0 Likes" and is reset to 0.
     */
    private void onCommentLikeClick() {
        try {
            this.adapter.likeCount = Integer.parseInt((String) this.commentMap.get("like_count"));
            if (this.holder.likeCheckBox.isChecked()) {
                CommentsAdapter commentsAdapter = this.adapter;
                commentsAdapter.likeCount++;
                this.likeJson.put("like", true);
                this.commentMap.put("is_like", AppConstants.valueTrue);
            } else {
                CommentsAdapter commentsAdapter = this.adapter;
                commentsAdapter.likeCount--;
                this.likeJson.put("like", false);
                this.commentMap.put("is_like", AppConstants.valueFalse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The singular label is used only when the count is exactly 1.
        if (this.adapter.likeCount > 0) {
            if (this.adapter.likeCount == 1) {
                this.holder.likesCountView.setText(String.valueOf(this.adapter.likeCount) + " Like");
            } else {
                this.holder.likesCountView.setText(String.valueOf(this.adapter.likeCount) + " Likes");
            }
        } else {
            this.holder.likesCountView.setText("0 Likes");
            this.adapter.likeCount = 0;
        }
        // The clamped count goes back into the map as a string, so the next tap starts from it.
        this.commentMap.put("like_count", String.valueOf(this.adapter.likeCount));
        // While the activity is busy no request is sent, though the count and map above have
        // already changed. isBusy is set true just before posting.
        if (!this.adapter.activity.isBusy) {

            if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
                AppUtils.showShortToast(this.adapter.context, this.adapter.activity.getResources().getString(R.string.no_internet));
            } else {
                this.adapter.activity.isBusy = true;
                String url;
                // A shared post, with shared_flag equal to AppConstants.valueOne, builds the URL
                // with the activity's sharePostId and true; any other post uses an empty id and
                // false.
                if (((String) this.adapter.activity.postData.get("shared_flag")).equals(AppConstants.valueOne)) {
                    url = this.adapter.activity.apiUrls.commentLikesUrl((String) this.commentMap.get("comment_id"), this.adapter.activity.sharePostId, true);
                } else {
                    url = this.adapter.activity.apiUrls.commentLikesUrl((String) this.commentMap.get("comment_id"), "", false);
                }
                ApiRequests.postJson(this.adapter.context, url.toString(), this.likeJson, 402);
            }
        }
    }
}
