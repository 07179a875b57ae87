/*
 * Moves the activity's imageIndex forward by one and redraws the preview, stopping at the last
 * image.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

/**
 * Custom click listener implementation for showing next experience.
 */
class NextExperienceClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    NextExperienceClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("mImageUrlList", "=" + activity.imageUrls.size());
        Log.e("mExperiencePosition", "=" + activity.imageIndex);

        // Example: with 3 URLs the index goes 0, 1, 2 and then stays at 2. With an empty list,
        // size minus one is -1, so nothing changes.
        if (activity.imageIndex < activity.imageUrls.size() - 1) {
            activity.imageIndex++;
            activity.refreshPreview();
        }
    }
}
