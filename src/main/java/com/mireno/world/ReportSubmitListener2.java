/*
 * Click listener for the report dialog's submit button. It passes the stored reason and position
 * to activity.deleteShare, then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ReportSubmitListener2 implements View.OnClickListener {
    final SharedPostsDetailsActivity activity;
    final String reason;
    final int position;
    final Dialog dialog;

    ReportSubmitListener2(SharedPostsDetailsActivity activity, String reason, int position, Dialog dialog) {
        this.activity = activity;
        this.reason = reason;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The share is deleted before the dialog is dismissed, using the values captured at
        // construction.
        activity.deleteShare(reason, position);
        dialog.dismiss();
    }

}
