/*
 * Click listener that closes the one dialog it was given when its view is tapped, such as a cancel
 * button.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener4 implements View.OnClickListener {
    final SharedPostsDetailsActivity activity;
    final Dialog dialog;

    DismissDialogListener4(SharedPostsDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
