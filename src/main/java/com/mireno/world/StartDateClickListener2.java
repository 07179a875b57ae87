/*
 * Opens a title-less date picker for the event's start date; EndDateClickListener2 waits until
 * this view no longer shows its placeholder label.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class StartDateClickListener2 implements View.OnClickListener {
    final CreateEventActivity activity;

    StartDateClickListener2(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the target view and a label are passed, so no earlier date bounds this pick.
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(
                activity.startDate, activity.getResources()
                .getString(R.string.tv_start_date_val));
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        newFragment.show(activity.getFragmentManager(), activity.getResources()
                .getString(R.string.tag_date_picker));
    }
}
