/*
 * OK-button handler for DatePickerDialogFragment: writes the picked date into the fragment's
 * targetView, then closes the dialog.
 */
package com.mireno.world;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DatePickerDialogFragment fragment;

    ConfirmClickListener(DatePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.datePicker.clearFocus();
        int day = fragment.datePicker.getDayOfMonth();
        int month = fragment.datePicker.getMonth();
        int year = fragment.datePicker.getYear();
        // getMonth is zero-based and indexes R.array.months directly: day 5, month 0, year 2030
        // gives "5 <first entry> 2030".
        String date = String.valueOf(day+" "+fragment.getResources().getStringArray(R.array.months)[month]+" "+year);
        fragment.targetView.setText(date);
        fragment.dismiss();
    }
}
