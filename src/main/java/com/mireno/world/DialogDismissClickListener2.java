/*
 * Click listener that dismisses the dialog it was built with. MapClickDialogListener attaches a
 * new one to the dialog's button on each map tap.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final MapClickDialogListener mapClickListener;
    final Dialog dialog;

    DialogDismissClickListener2(MapClickDialogListener mapClickDialogListener, Dialog dialog) {
        this.mapClickListener = mapClickDialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
