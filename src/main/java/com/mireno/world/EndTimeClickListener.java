/*
 * Opens a title-less time picker that writes into the activity's end time view, passing the
 * end-time label string along.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class EndTimeClickListener implements View.OnClickListener {
    final CreateEventActivity activity;

    EndTimeClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TimePickerFragment newFragment = new TimePickerFragment(
                activity.endTime, activity.getResources().getString(
                R.string.tv_event_end_time));
        // setStyle comes before show so the style applies when the dialog is created.
        newFragment.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        newFragment.show(activity.getFragmentManager(), activity.getResources()
                .getString(R.string.tag_time_picker));
    }
}
