/*
 * Forwards a click to the comments activity's back handling, so it acts like the system Back key.
 */
package com.mireno.world;

import android.view.View;

class CommentsBackClickListener implements View.OnClickListener {
  final CommentsActivity activity;

  CommentsBackClickListener(CommentsActivity commentsActivity)
  {
	  activity = commentsActivity;
  }

  public void onClick(View v) {
	  activity.onBackPressed();
  }
}
