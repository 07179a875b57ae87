/*
 * Opens a month-year picker that writes the chosen start date into startDateText, using the
 * start-date dialog title and label. The end-date picker depends on the current-company checkbox,
 * but this one opens on every click.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

/**
 * Custom click listener implementation for start date.
 */

class StartDateClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    StartDateClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MonthYearPickerDialog d = new MonthYearPickerDialog(activity.startDateText, activity.getResources().getString(R.string.dialog_title_start_date), activity.getResources().getString(R.string.tv_start_date));
        d.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        d.show(activity.getFragmentManager(), "");
    }
}
