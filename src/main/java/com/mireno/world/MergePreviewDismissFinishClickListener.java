/*
 * Dialog button that dismisses the dialog and then finishes MergePreviewActivity, so no dialog
 * stays attached once the activity's window goes away.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class MergePreviewDismissFinishClickListener implements View.OnClickListener {

    final MergePreviewActivity activity;
    final Dialog dialog;

    MergePreviewDismissFinishClickListener(MergePreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
