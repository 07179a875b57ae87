/*
 * Handles a tap on a comment's sympathy checkbox. It updates the comment map and the row label at
 * once, then posts the new state to the server. The checkbox has already toggled when onClick
 * runs, so isChecked gives the new state. The adapter's shared sympathyCount is reloaded from the
 * map, changed by one, clamped at zero and written back, so later rebinds show the same number.
 * The request is skipped while the activity's isBusy is set or when there is no network, but the
 * local change remains.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class SympathyClickListener2 implements View.OnClickListener {
    final CommentsAdapter adapter;
    final TreeMap commentMap;
    final CommentViewHolder2 holder;
    final JSONObject sympathyJson;

    SympathyClickListener2(CommentsAdapter commentsAdapter, TreeMap treeMap, CommentViewHolder2 commentViewHolder2, JSONObject jSONObject) {
        this.adapter = commentsAdapter;
        this.commentMap = treeMap;
        this.holder = commentViewHolder2;
        this.sympathyJson = jSONObject;
    }

    public void onClick(View view) {
        try {
            // For example, a count of "4" with the box now checked gives 5 and "5 Sympathies"; a
            // count of "1" now unchecked gives 0 and "0 Sympathies".
            this.adapter.sympathyCount = Integer.parseInt((String) this.commentMap.get("sympathy_count"));
            if (this.holder.sympathyCheckBox.isChecked()) {
                CommentsAdapter commentsAdapter = this.adapter;
                commentsAdapter.sympathyCount++;
                this.sympathyJson.put("sympathy", true);
                this.commentMap.put("is_sympathy", AppConstants.valueTrue);
            } else {
                CommentsAdapter commentsAdapter = this.adapter;
                commentsAdapter.sympathyCount--;
                this.sympathyJson.put("sympathy", false);
                this.commentMap.put("is_sympathy", AppConstants.valueFalse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A count of zero or less is reset to 0, so "0" unchecked becomes -1 and is stored as 0.
        if (this.adapter.sympathyCount > 0) {
            if (this.adapter.sympathyCount == 1) {
                this.holder.sympathyCountView.setText(String.valueOf(this.adapter.sympathyCount) + " Sympathy");
            } else {
                this.holder.sympathyCountView.setText(String.valueOf(this.adapter.sympathyCount) + " Sympathies");
            }
        } else {
            this.holder.sympathyCountView.setText("0 Sympathies");
            this.adapter.sympathyCount = 0;
        }
        this.commentMap.put("sympathy_count", String.valueOf(this.adapter.sympathyCount));
        // isBusy is set to true before posting and is not cleared in this class.
        if (!this.adapter.activity.isBusy) {
            if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
                AppUtils.showShortToast(this.adapter.context, this.adapter.activity.getResources().getString(R.string.no_internet));
            } else {
                this.adapter.activity.isBusy = true;
                String url;
                // Shared posts build the URL with the activity's sharePostId and true; other posts
                // pass an empty id and false.
                if (((String) this.adapter.activity.postData.get("shared_flag")).equals(AppConstants.valueOne)) {
                    url = this.adapter.activity.apiUrls.commentSympathyUrl((String) this.commentMap.get("comment_id"), this.adapter.activity.sharePostId, true);
                } else {
                    url = this.adapter.activity.apiUrls.commentSympathyUrl((String) this.commentMap.get("comment_id"), "", false);
                }
                // The JSON body filled above is posted, with 408 passed through as the request
                // code.
                ApiRequests.postJson(this.adapter.context, url.toString(), this.sympathyJson, 408);
            }
        }
    }
}
