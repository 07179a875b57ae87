/*
 * Writes the dialog's clear text into the owning month-year dialog's date field, then closes the
 * dialog.
 */
package com.mireno.world;

import android.view.View;

class ClearDateClickListener implements View.OnClickListener {
     final DatePickerDialogFragment2 owner;

     ClearDateClickListener(DatePickerDialogFragment2 fragment) {
          owner = fragment;
     }

     public void onClick(View view) {
          owner.dateField.setText("" + owner.clearText);
          owner.dismiss();
     }
}
