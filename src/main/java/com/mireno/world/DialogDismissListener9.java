/*
 * Click listener that dismisses the dialog it was built with whenever the attached view is tapped.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener9 implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener9(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
