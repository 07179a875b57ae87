/*
 * Opens LikeActivity with the comment id under "comment_sympathy" to list who sent sympathy.
 * LikeListClickListener opens the same activity with "comment_like", so the extra's key selects
 * which list is shown. Taps without a network are ignored.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class SympathyListClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final TreeMap commentMap;

    SympathyListClickListener(CommentsAdapter commentsAdapter, TreeMap treeMap) {
        this.adapter = commentsAdapter;
        this.commentMap = treeMap;
    }

    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.adapter.context)) {
            Intent intent = new Intent(this.adapter.activity, LikeActivity.class);
            intent.putExtra("comment_sympathy", (String) this.commentMap.get("comment_id"));
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
