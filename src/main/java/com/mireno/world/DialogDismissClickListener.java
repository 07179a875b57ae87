/*
 * Click handler that dismisses the dialog it was built with; the activity reference it holds is
 * not used by the click.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final EventDetailActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(EventDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
