/*
 * Sends a click on the back icon to activity.onBackPressed(), so the icon behaves the same way as
 * the system back button.
 */
package com.mireno.world;

import android.view.View;

/**
 * OnClickListener for the back icon
 */
class BackClickListener11 implements View.OnClickListener {

    final PublicProfileActivity activity;

    BackClickListener11(PublicProfileActivity publicProfileActivity) {
        activity = publicProfileActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
