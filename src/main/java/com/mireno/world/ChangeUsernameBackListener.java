/*
 * Click handler for the back control of ChangeUsernameSettingsActivity; a click runs the
 * activity's own back handling through onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class ChangeUsernameBackListener implements View.OnClickListener {
    final ChangeUsernameSettingsActivity activity;

    ChangeUsernameBackListener(ChangeUsernameSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
