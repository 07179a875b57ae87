/*
 * Closes the dialog given at construction when its view is clicked, whatever dialog the activity
 * holds at the time.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener5 implements View.OnClickListener {
    final VaultActivity activity;
    final Dialog dialog;

    DialogDismissClickListener5(VaultActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
