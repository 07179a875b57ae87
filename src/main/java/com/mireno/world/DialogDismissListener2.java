/*
 * Click handler that closes the dialog it was built with by calling dismiss.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final Dialog dialog;
    final InsightCompareWithActivity activity;

    DialogDismissListener2(InsightCompareWithActivity instance, Dialog dlg) {
        this.activity = instance;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
