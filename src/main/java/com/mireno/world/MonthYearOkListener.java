/*
 * Writes the picked month name and year into the owner's date field, then closes the dialog; the
 * day is never read.
 */
package com.mireno.world;

import android.view.View;

class MonthYearOkListener implements View.OnClickListener {
     final DatePickerDialogFragment2 owner;

     MonthYearOkListener(DatePickerDialogFragment2 fragment) {
          owner = fragment;
     }

     public void onClick(View view) {
          int month = owner.datePicker.getMonth();
          int year = owner.datePicker.getYear();
          // getMonth() is zero-based, matching the months array index.
          String months[] = owner.getResources().getStringArray(R.array.months);
          String s = String.valueOf(months[month] + " " + year);

          owner.dateField.setText(s);
          owner.dismiss();
     }
}
