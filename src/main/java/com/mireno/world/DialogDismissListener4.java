/*
 * Dismisses the dialog it was built with on any click. Unlike DialogConfirmListener, it calls
 * nothing on the activity.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener4 implements View.OnClickListener {

    final PublicProfileActivity activity;
    final Dialog dialog;

    DialogDismissListener4(final PublicProfileActivity publicProfileActivity, final Dialog dial) {
        activity = publicProfileActivity;
        dialog = dial;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
