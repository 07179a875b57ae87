/*
 * Opens a month-year picker that writes the chosen end date into endDateText. Nothing opens while
 * the current-company checkbox is checked.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

/**
 * Custom click listener implementation for end date.
 */
class EndDateClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    EndDateClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only allowed if currentCheckBox is not checked
        if (!activity.currentCompanyCheckBox.isChecked()) {
            // The picker gets the text view to fill, a dialog title and the end-date label.
            // EndDateCheckedListener writes the same label back when the box is ticked.
            MonthYearPickerDialog d = new MonthYearPickerDialog(activity.endDateText, activity.getResources().getString(R.string.dialog_title_end_date), activity.getResources().getString(R.string.tv_end_date));
            d.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            d.show(activity.getFragmentManager(), "");
        }
    }
}
