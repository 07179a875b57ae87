/*
 * Dismisses the dialog it was built with when clicked and leaves the activity untouched, behaving
 * the same as CancelDialogClickListener2.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements android.view.View.OnClickListener {

    final ImportContactsActivity activity;
    final Dialog dialog;
    @Override
    public void onClick(View v) {
            dialog.dismiss();
    }

    CloseDialogClickListener(ImportContactsActivity importcontactsactivity, Dialog dialog) {
        super();
        activity = importcontactsactivity;
        this.dialog = dialog;
    }
}
