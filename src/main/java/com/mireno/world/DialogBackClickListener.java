/*
 * Closes the given dialog and then runs the activity's back handling.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogBackClickListener implements View.OnClickListener {
    final Dialog dialog;
    final CreatePostAndCommunityActivity activity;

    DialogBackClickListener(CreatePostAndCommunityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the dialog's window before the activity acts on back.
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }
}
