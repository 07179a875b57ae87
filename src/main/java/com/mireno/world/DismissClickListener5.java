/*
 * Click handler that dismisses the dialog it was given at construction and does nothing else.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissClickListener5 implements View.OnClickListener {
    final RelationShipActivity activity;
    final Dialog dialog;

    DismissClickListener5(RelationShipActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
