package com.mireno.world;

import android.widget.CompoundButton;

/**
 * Listener implementation for form checkbox. It sets hasChanges to true if user changes any value.
 */

class FormChangeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ExperiencesActivity activity;

    FormChangeCheckedListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any toggle marks the form as changed, even one back to the original value.
        activity.hasChanges = true;
    }
}
