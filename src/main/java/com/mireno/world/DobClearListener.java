/*
 * Resets the date-of-birth field to the tv_dob text, which the dialog reads as no date chosen,
 * then closes it.
 */
package com.mireno.world;

import android.view.View;

class DobClearListener implements View.OnClickListener {
    final DobPickerDialogFragment owner;

    DobClearListener(DobPickerDialogFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner.dobField.setText("" + owner.getString(R.string.tv_dob));
        owner.dismiss();
    }
}
