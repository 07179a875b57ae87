/*
 * Makes a view click act like the back action on ProfileVisibilitySettingsActivity by calling its
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class ProfileVisibilitySettingsBackListener implements View.OnClickListener {

    final ProfileVisibilitySettingsActivity activity;

    // Constructor

    ProfileVisibilitySettingsBackListener(ProfileVisibilitySettingsActivity a) {
        activity = a;
    }

    // Methods

    public void onClick(View v) {
        activity.onBackPressed();
    }

}
