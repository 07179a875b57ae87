/*
 * When a dialog is cancelled with request code 1, it backs out of the activity; other codes leave
 * it as it is.
 */
package com.mireno.world;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final VaultActivity activity;
    final int requestCode;

    DialogCancelListener(VaultActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (requestCode == 1) {
            activity.onBackPressed();
        }
    }
}
