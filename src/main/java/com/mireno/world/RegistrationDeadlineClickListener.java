/*
 * Opens a title-less date picker that writes into the registration deadline view; unlike the end
 * date, it needs no earlier choice.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class RegistrationDeadlineClickListener implements View.OnClickListener {
    final CreateEventActivity activity;

    RegistrationDeadlineClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the target view and the deadline label string are passed, so no other date bounds
        // this pick.
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(
                activity.registrationDeadline,
                activity.getResources().getString(
                        R.string.et_registration_deadline));
        newFragment.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // Shares the date picker tag with the start and end date pickers.
        newFragment.show(
                activity.getFragmentManager(),
                activity.getResources().getString(R.string.tag_date_picker));
    }
}
