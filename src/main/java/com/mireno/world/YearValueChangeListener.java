/*
 * When the year picker moves onto the current year while a later month is shown, pulls the month
 * back to the current one.
 */
package com.mireno.world;

import android.widget.NumberPicker;

class YearValueChangeListener implements NumberPicker.OnValueChangeListener {
    private final MonthYearPickerDialog dialog;
    final int year;
    final int month;

    YearValueChangeListener(MonthYearPickerDialog monthYearPickerDialog, int year, int month) {
        this.dialog = monthYearPickerDialog;
        this.year = year;
        this.month = month;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

        // month is zero-based: in May (4), moving from an earlier year with "Aug" (8) shown sets
        // the month to 5.
        if (year == dialog.yearPicker.getValue() && month + 1 < dialog.monthPicker.getValue()) {
            dialog.monthPicker.setValue(month + 1);
        }
    }
}
