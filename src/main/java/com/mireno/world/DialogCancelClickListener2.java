/*
 * Acts as the clear button: puts back the text the target field held when the picker opened and
 * closes the dialog, dropping the picked month and year.
 */
package com.mireno.world;

import android.view.View;

class DialogCancelClickListener2 implements View.OnClickListener {
    private final MonthYearPickerDialog dialog;

    public DialogCancelClickListener2(MonthYearPickerDialog monthYearPickerDialog) {
        this.dialog = monthYearPickerDialog;
    }

    @Override
    public void onClick(View v) {

        dialog.targetView.setText( ""+dialog.originalValue);
        dialog.dismiss();
    }
}
