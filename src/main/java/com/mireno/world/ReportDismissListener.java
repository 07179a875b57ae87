/*
 * Click handler that only dismisses the dialog it was given and leaves the reports activity
 * untouched.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ReportDismissListener implements View.OnClickListener {

    final InsightReportsActivity activity;
    final Dialog dialog;

    ReportDismissListener(InsightReportsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
