/*
 * Moves imageIndex back by one and redraws the preview. At index 0 the click does nothing, so the
 * index never goes below zero.
 */
package com.mireno.world;

import android.view.View;

/**
 * Custom click listener implementation for showing previous experience.
 */
class PreviousExperienceClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    PreviousExperienceClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.imageIndex != 0) {

            activity.imageIndex--;
            activity.refreshPreview();
        }
    }
}
