/*
 * Opens a title-less time picker that writes into the activity's start time view.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class StartTimeClickListener implements View.OnClickListener {
    final CreateEventActivity activity;

    StartTimeClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the end date picker, this needs no earlier choice; it gets only its target view
        // and the start-time label string.
        TimePickerFragment newFragment = new TimePickerFragment(
                activity.startTime, activity.getResources().getString(
                R.string.tv_event_start_time));
        newFragment.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // The time-picker tag is shared with the end time picker.
        newFragment.show(
                activity.getFragmentManager(),
                activity.getResources()
                        .getString(R.string.tag_time_picker));
    }
}
