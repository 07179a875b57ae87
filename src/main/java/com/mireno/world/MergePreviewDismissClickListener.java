/*
 * Cancel button of a merge preview dialog that only dismisses the dialog and leaves the preview
 * screen open.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class MergePreviewDismissClickListener implements View.OnClickListener {

    final MergePreviewActivity activity;
    final Dialog dialog;

    MergePreviewDismissClickListener(MergePreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
