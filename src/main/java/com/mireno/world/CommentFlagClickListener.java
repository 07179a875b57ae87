/*
 * Handles a tap on a comment's flag area: when offline it only shows a toast, and otherwise it
 * starts a spam report unless the comment is already flagged.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class CommentFlagClickListener implements View.OnClickListener
{
  final TreeMap map;
  final int position;
  final CommentsAdapter2 adapter;
  CommentFlagClickListener(CommentsAdapter2 commentsAdapter, TreeMap comment, int position)
  {
	 adapter=commentsAdapter;
    this.map = comment;
    this.position = position;
  }

  public void onClick(View v) {
    if (!AppUtils.isNetworkAvailable(adapter.context))
      AppUtils.showShortToast( adapter.context, adapter.activity.getResources().getString(R.string.toast_network_error));
    else if (!((String)this.map.get("report_spam_flag")).equals("1")) {
    	adapter.activity.selectedCommentPosition = this.position;
    	adapter.activity.showReportSpamDialog((String)this.map.get("comment_id"));
    }
  }
}
