/*
 * Sends a click on the post control to the activity's postComment.
 */
package com.mireno.world;

import android.view.View;

class CommentsActionListener implements View.OnClickListener {
final CommentsActivity activity;
  CommentsActionListener(CommentsActivity commentsActivity)
  {
   activity = commentsActivity;
  }

  public void onClick(View v) {
	  activity.postComment();
  }
}
