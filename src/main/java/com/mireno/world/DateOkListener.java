/*
 * Writes the picked date into the date-of-birth field as day, month name and year, then closes the
 * dialog.
 */
package com.mireno.world;

import android.view.View;

class DateOkListener implements View.OnClickListener {
    final DobPickerDialogFragment owner;

    DateOkListener(DobPickerDialogFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        int day = owner.datePicker.getDayOfMonth();
        int month = owner.datePicker.getMonth();
        int year = owner.datePicker.getYear();
        // getMonth() is zero-based, so it indexes months directly: March gives months[2].
        String months[] = owner.getResources().getStringArray(R.array.months);
        String s = String.valueOf(day + " " + months[month] + " " + year);
        owner.dobField.setText(s);
        owner.dismiss();
    }
}
