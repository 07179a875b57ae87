/*
 * Routes clicks on the visibility list's back control to the activity's onBackPressed, as the
 * system Back key would.
 */
package com.mireno.world;

import android.view.View;

class ProfileVisibilityBackListener implements View.OnClickListener {
    final ProfileVisibilityListActivity activity;

    ProfileVisibilityBackListener(ProfileVisibilityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
