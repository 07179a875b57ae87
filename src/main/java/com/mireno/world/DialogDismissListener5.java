/*
 * Closes the spam dialog it was built with when clicked; no report is sent.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener5 implements View.OnClickListener {
  final Dialog dialog;
  final CommentsActivity activity;
  DialogDismissListener5(CommentsActivity commentsActivity,Dialog spamDialog)
  {
	  activity=commentsActivity;
    dialog = spamDialog;
  }

  public void onClick(View v) {
    dialog.dismiss();
  }
}
