/*
 * Closes the date-of-birth dialog from its close view and leaves the date field unchanged.
 */
package com.mireno.world;

import android.view.View;

class DobDismissListener implements View.OnClickListener {
    final DobPickerDialogFragment owner;

    DobDismissListener(DobPickerDialogFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner.dismiss();

    }
}
