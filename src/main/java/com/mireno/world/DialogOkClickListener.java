/*
 * Acts as the OK button: writes the picked month and year, or the year alone, into the target
 * field and closes the dialog.
 */
package com.mireno.world;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
    private final MonthYearPickerDialog dialog;

    public DialogOkClickListener(MonthYearPickerDialog monthYearPickerDialog) {
        this.dialog = monthYearPickerDialog;
    }

    @Override
    public void onClick(View v) {

        // Value 0 is the "--" entry; values 1 to 12 pick entry value-1 of the months array, so 3
        // takes entry 2.
        if(dialog.monthPicker.getValue()!=0)
        {
            String dateTxt= dialog.getResources().getStringArray(R.array.months)[dialog.monthPicker.getValue()-1]+" "+dialog.yearPicker.getValue();
            dialog.targetView.setText(""+dateTxt);
        }
        else
        {

            dialog.targetView.setText(""+dialog.yearPicker.getValue());

        }

        dialog.dismiss();
    }
}
