/*
 * Handles a dialog cancel by calling the activity's onBackPressed when dialogType is 1; for any
 * other type the cancel only closes the dialog.
 */
package com.mireno.world;

import android.content.DialogInterface;

class BackPressCancelListener implements DialogInterface.OnCancelListener {
    final RelationShipActivity activity;
    final int dialogType;

    BackPressCancelListener(RelationShipActivity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialogType == 1)
            activity.onBackPressed();
    }
}
