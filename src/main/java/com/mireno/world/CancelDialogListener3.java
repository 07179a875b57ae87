/*
 * Closes the dialog it was built with when its view is clicked and takes no other action, so
 * whatever the dialog offered is dropped.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener3 implements View.OnClickListener {
    final Dialog dialog;
    final ShowHistoryActivity activity;

    CancelDialogListener3(ShowHistoryActivity showhistoryactivity, Dialog dialog1) {
        activity = showhistoryactivity;
        dialog = dialog1;
  }

  public void onClick(View view) {
        dialog.dismiss();
  }
}
