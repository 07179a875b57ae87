package com.mireno.world;

import android.view.View;
import android.widget.TextView;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a tap on a comment's sympathy box. It updates the shown count and the cached map at
 * once, then posts the new state. LikeClickListener handles a comment's like box with it (like set):
 * then the like box, count view, keys, labels, URL and request code are used.
 */
class SympathyClickListener2 implements View.OnClickListener {
    final CommentsAdapter adapter;
    final TreeMap commentMap;
    final CommentViewHolder2 holder;
    final JSONObject sympathyJson;
    final boolean like;

    SympathyClickListener2(CommentsAdapter commentsAdapter, TreeMap treeMap, CommentViewHolder2 commentViewHolder2, JSONObject jSONObject) {
        this(commentsAdapter, treeMap, commentViewHolder2, jSONObject, false);
    }

    SympathyClickListener2(CommentsAdapter commentsAdapter, TreeMap treeMap, CommentViewHolder2 commentViewHolder2, JSONObject jSONObject, boolean like) {
        this.adapter = commentsAdapter;
        this.commentMap = treeMap;
        this.holder = commentViewHolder2;
        this.sympathyJson = jSONObject;
        this.like = like;
    }

    /**
     * The box has already toggled when onClick runs, so checked adds one and unchecked removes one
     * from the map's sympathy_count (like_count). parseInt throws if that value is missing or not
     * numeric.
     */
    public void onClick(View view) {
        String key = like ? "like" : "sympathy";
        int count = Integer.parseInt((String) this.commentMap.get(key + "_count"));
        try {
            if ((like ? this.holder.likeCheckBox : this.holder.sympathyCheckBox).isChecked()) {
                count++;
                this.sympathyJson.put(key, true);
                this.commentMap.put("is_" + key, AppConstants.valueTrue);
            } else {
                count--;
                this.sympathyJson.put(key, false);
                this.commentMap.put("is_" + key, AppConstants.valueFalse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A count that falls below zero, e.g. 0 then removing a sympathy giving -1, is shown and
        // stored as 0.
        TextView countView = like ? this.holder.likesCountView : this.holder.sympathyCountView;
        if (count > 0) {
            if (count == 1) {
                countView.setText(String.valueOf(count) + (like ? " Like" : " Sympathy"));
            } else {
                countView.setText(String.valueOf(count) + (like ? " Likes" : " Sympathies"));
            }
        } else {
            countView.setText(like ? "0 Likes" : "0 Sympathies");
            count = 0;
        }
        if (like) {
            this.adapter.likeCount = count;
        } else {
            this.adapter.sympathyCount = count;
        }
        // Written back so a later rebind of this row shows the new count.
        this.commentMap.put(key + "_count", String.valueOf(count));
        // The like and sympathy boxes share the activity's isBusy flag. While it is set, neither
        // sends a request, though the local count has already changed.
        if (!this.adapter.activity.isBusy) {
            this.adapter.activity.isBusy = true;
            if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
                AppUtils.showShortToast(this.adapter.context, this.adapter.activity.getResources().getString(R.string.no_internet));
            } else {
                // Shared posts pass sharePostId; others pass an empty id and false.
                boolean shared = ((String) this.adapter.activity.postData.get("shared_flag")).equals(AppConstants.valueOne);
                String commentId = (String) this.commentMap.get("comment_id");
                String shareId = shared ? this.adapter.activity.sharePostId : "";
                String url = like ? this.adapter.activity.cacheHelper.commentLikesUrl(commentId, shareId, shared)
                        : this.adapter.activity.cacheHelper.commentSympathyUrl(commentId, shareId, shared);
                ApiRequests.postJson(this.adapter.context, url, this.sympathyJson, like ? 402 : 408);
            }
        }
    }
}
