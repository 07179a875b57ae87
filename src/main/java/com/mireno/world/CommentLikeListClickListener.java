/*
 * Opens LikeActivity for one comment, passing its comment_id under the "comment_like" key. The
 * sympathy list listener opens the same activity with the "comment_sympathy" key instead.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class CommentLikeListClickListener implements View.OnClickListener {
  final TreeMap map;
  final CommentsAdapter2 adapter;

  CommentLikeListClickListener(CommentsAdapter2 commentsAdapter, TreeMap comment)
  {
	  adapter=commentsAdapter;
    this.map = comment;
  }

  public void onClick(View v) {
	  Intent intent = new Intent(adapter.activity, LikeActivity.class);
	  intent.putExtra("comment_like", (String)this.map.get("comment_id"));
	  adapter.activity.startActivity(intent);
	  adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
  }
}
