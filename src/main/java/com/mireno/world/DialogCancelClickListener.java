package com.mireno.world;

import android.view.View;

/**
 * Listener to handle the click for the cancel button of the dialog.
 */
class DialogCancelClickListener implements View.OnClickListener {
    private final CollaborationReportFragment3 fragment;

    DialogCancelClickListener(CollaborationReportFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cancels the shared map dialog, which the fragment keeps and shows again on the next
        // plot.
        fragment.mapDialog.cancel();


    }
}
