/*
 * Opens LikeActivity to list who liked a comment, passing the comment id under "comment_like".
 * SympathyListClickListener opens the same activity with a different extra key. Without a network
 * connection the tap does nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class LikeListClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final TreeMap commentMap;

    LikeListClickListener(CommentsAdapter commentsAdapter, TreeMap treeMap) {
        this.adapter = commentsAdapter;
        this.commentMap = treeMap;
    }

    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.adapter.context)) {
            Intent intent = new Intent(this.adapter.activity, LikeActivity.class);
            intent.putExtra("comment_like", (String) this.commentMap.get("comment_id"));
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
