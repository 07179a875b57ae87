/*
 * Applies a choice from the option dialog. It closes the dialog, then writes the tapped entry to
 * the gender view when mode is 1 or to the marital status view for any other mode.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    OptionItemClickListener(AdditionalInformationActivity additionalInformationActivity, Dialog dialog, int mode) {
        activity = additionalInformationActivity;
        this.dialog = dialog;
        this.mode = mode;
    }

    final Dialog dialog;
    final AdditionalInformationActivity activity;
    final int mode;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dialog.dismiss();
        // The position indexes the list the dialog was built from, so the list read here must be
        // the one that was shown.
        if (mode == 1) {
            activity.genderView.setText(activity.genders.get(position));
        } else activity.maritalStatusView.setText(activity.maritalStatuses.get(position));

    }
}
