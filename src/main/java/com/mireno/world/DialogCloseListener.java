/*
 * Cancels the fragment's map dialog. showMarker installs it on the dialog's close button.
 */
package com.mireno.world;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    DialogCloseListener(CollaborationReportFragment2 fragment) {
        this.fragment = fragment;
    }

    final CollaborationReportFragment2 fragment;

    @Override
    public void onClick(View view) {
        fragment.mapDialog.cancel();
    }
}
