/*
 * Dismisses the activity's filterDialog, read at click time, so whichever dialog is stored then is
 * closed.
 */
package com.mireno.world;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final VaultActivity activity;

    DismissDialogClickListener2(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterDialog.dismiss();
    }
}
