/*
 * A click on the about screen's back button acts as the system back key, via onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final AboutEnvoyActivity activity;

    BackButtonListener(AboutEnvoyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
