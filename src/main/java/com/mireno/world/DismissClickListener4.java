/*
 * Closes the given dialog when its button is clicked; the stored activity is kept but not used by
 * the click.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
    final RelationShipActivity activity;
    final Dialog dialog;

    DismissClickListener4(RelationShipActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
