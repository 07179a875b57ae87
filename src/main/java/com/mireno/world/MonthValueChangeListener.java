/*
 * Stops the month picker from going past the current month while the year picker is on the current
 * year, using the month and year captured when the dialog was built.
 */
package com.mireno.world;

import android.widget.NumberPicker;

class MonthValueChangeListener implements NumberPicker.OnValueChangeListener {
    private final MonthYearPickerDialog dialog;
    final int month;
    final int year;

    MonthValueChangeListener(MonthYearPickerDialog monthYearPickerDialog, int month, int year) {

        this.dialog = monthYearPickerDialog;
        this.month = month;
        this.year = year;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // month is zero-based and the picker one-based: in May (4), a pick of 7 (Jul) snaps back
        // to 5.
        if (month + 1 < dialog.monthPicker.getValue() && year == dialog.yearPicker.getValue()) {
            dialog.monthPicker.setValue(month + 1);
        }
    }
}
