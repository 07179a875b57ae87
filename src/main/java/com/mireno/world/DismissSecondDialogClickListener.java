/*
 * Closes activity.filterDialog on click; the field is read when clicked, so a replaced dialog is
 * the one that closes.
 */
package com.mireno.world;

import android.view.View;

class DismissSecondDialogClickListener implements View.OnClickListener {
    final VaultActivity activity;

    DismissSecondDialogClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterDialog.dismiss();
    }
}
