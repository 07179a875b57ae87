/*
 * Opens a date-of-birth picker as a title-less dialog fragment built around the screen's dob view.
 * The view's current text is logged first.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.util.Log;
import android.view.View;

class DateClickListener implements View.OnClickListener {
    DateClickListener(AdditionalInformationActivity additionalInformationActivity
    ) {
        activity = additionalInformationActivity;
    }

    final AdditionalInformationActivity activity;

    @Override
    public void onClick(View v) {
        Log.v("dateValue", "" + activity.dobView.getText());
        DobPickerDialogFragment newFragment = new DobPickerDialogFragment(activity.dobView);
        // The style is set before show because DialogFragment applies it when the dialog is
        // created.
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        newFragment.show(activity.getFragmentManager(), "DialogDate");

    }
}
