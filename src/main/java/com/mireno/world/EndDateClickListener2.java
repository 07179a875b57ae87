/*
 * Opens a date picker for the event's end date, but only once a start date is chosen. A start date
 * view that still shows its placeholder label means none was picked, and a toast asks for it
 * instead.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class EndDateClickListener2 implements View.OnClickListener {
    final CreateEventActivity activity;

    EndDateClickListener2(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // the start date has to be selected first
        if (activity.startDate.getText().toString()
                .equals(activity.getResources()
                        .getString(R.string.tv_event_start_date))) {
            NetworkUtils.showShortToast(activity.context, activity.getResources()
                    .getString(R.string.msg_select_start_date));

        } else {
            // The picker gets the end date view to fill, the start date's current text and the
            // end-date label string.
            DatePickerDialogFragment newFragment = new DatePickerDialogFragment(
                    activity.endDate, activity.startDate.getText()
                    .toString(), activity.getResources()
                    .getString(R.string.tv_end_date_val));
            newFragment.setStyle(
                    DialogFragment.STYLE_NO_TITLE,
                    android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            // Uses the same fragment tag as the start date and registration deadline pickers.
            newFragment.show(
                    activity.getFragmentManager(),
                    activity.getResources().getString(
                            R.string.tag_date_picker));

        }

    }
}
