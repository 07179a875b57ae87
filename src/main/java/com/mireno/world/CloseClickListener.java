/*
 * Close-icon handler for DatePickerDialogFragment: dismisses the dialog without writing to its
 * target field.
 */
package com.mireno.world;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
     final DatePickerDialogFragment fragment;

    CloseClickListener(DatePickerDialogFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }

}
