/*
 * Click listener that only closes the dialog it was built with; the stored fragment is never read
 * when the click runs.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements android.view.View.OnClickListener {
    final OwnMembersFragment fragment;
    final Dialog dialog;

    CancelDialogListener(OwnMembersFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
