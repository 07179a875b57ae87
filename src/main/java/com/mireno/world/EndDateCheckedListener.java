package com.mireno.world;

import android.widget.CompoundButton;

/**
 * Custom listener for end date checkbox.
 */

class EndDateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ExperiencesActivity activity;

    EndDateCheckedListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // Reset end date tv with current label
            activity.endDateText.setText(activity.getString(R.string.tv_end_date));
        }

        // Any toggle, on or off, marks the form as changed so a save goes ahead.
        activity.hasChanges = true;
    }
}
