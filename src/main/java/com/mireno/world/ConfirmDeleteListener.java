/*
 * Confirm button of a delete dialog. It sends one request, chosen by the fromServer flag, and then
 * closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
  final ShowHistoryActivity activity;
  final Dialog dialog;
  final boolean fromServer;
  final String postId;
  final int position;

  ConfirmDeleteListener(ShowHistoryActivity activity, boolean fromServer, String postId, int position, Dialog dialog) {
        this.activity = activity;
        this.fromServer = fromServer;
        this.postId = postId;
        this.position = position;
        this.dialog = dialog;
  }

  public void onClick(View view) {
        // True calls sendPostRequest with only the post id; false calls sendDeleteRequest, which
        // also gets the row position.
        if (fromServer) {
            activity.sendPostRequest(postId);
        } else {
            activity.sendDeleteRequest(postId, position);
        }
        // Runs after either branch, so both paths close the dialog.
        dialog.dismiss();
  }
}
