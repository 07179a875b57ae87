/*
 * Closes the given dialog when the view is clicked; the activity reference is stored, but the
 * click does not touch it.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener2 implements android.view.View.OnClickListener {

    final ImportContactsActivity activity;
    final Dialog dialog;

    public void onClick(View v)
    {
        dialog.dismiss();
    }

    CancelDialogClickListener2(ImportContactsActivity importcontactsactivity, Dialog dialog2) {
        super();
        activity = importcontactsactivity;
        dialog = dialog2;
    }
}
