/*
 * Acts as the close icon: dismisses the picker without writing anything, so the target field keeps
 * its current text.
 */
package com.mireno.world;

import android.view.View;

class DialogDismissClickListener6 implements View.OnClickListener {
    private final MonthYearPickerDialog dialog;

    public DialogDismissClickListener6(MonthYearPickerDialog monthYearPickerDialog) {

        this.dialog = monthYearPickerDialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
