package com.mireno.world;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button of a delete dialog for one post.
 */
class ConfirmDeleteListener implements View.OnClickListener {
  final ShowHistoryActivity activity;
  final Dialog dialog;
  final boolean fromServer;
  final String postId;
  final int position;

  ConfirmDeleteListener(ShowHistoryActivity showhistoryactivity, boolean flag, String s, int i, Dialog dialog1) {
        activity = showhistoryactivity;
        fromServer = flag;
        postId = s;
        position = i;
        dialog = dialog1;
  }

  public void onClick(View view) {
        // fromServer picks sendPostRequest with the id only; otherwise sendDeleteRequest also gets
        // the row position.
        if (fromServer) {
            activity.sendPostRequest(postId);
        } else {
            activity.sendDeleteRequest(postId, position);
        }
        // The dialog closes after either request is started.
        dialog.dismiss();
  }
}
