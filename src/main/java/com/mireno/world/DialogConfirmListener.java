/*
 * Confirm handler for a dialog. It calls activity.disconnect() first and then dismisses the dialog
 * it was built with.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final PublicProfileActivity activity;
    final Dialog dialog;

    DialogConfirmListener(final PublicProfileActivity publicProfileActivity, final Dialog dial) {
        activity = publicProfileActivity;
        dialog = dial;
    }

    @Override
    public void onClick(View v) {
        activity.disconnect();
        dialog.dismiss();
    }

}
