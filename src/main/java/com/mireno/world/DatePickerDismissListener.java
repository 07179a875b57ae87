/*
 * Closes the month-year date dialog when its close view is tapped, leaving the date field
 * unchanged.
 */
package com.mireno.world;

import android.view.View;

class DatePickerDismissListener implements View.OnClickListener {
     final DatePickerDialogFragment2 owner;

     DatePickerDismissListener(DatePickerDialogFragment2 fragment) {
          owner = fragment;
     }

     public void onClick(View view) {
          owner.dismiss();
     }
}
