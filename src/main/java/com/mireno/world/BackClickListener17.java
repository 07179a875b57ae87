/*
 * Forwards any click on its view to the activity's onBackPressed, making that view act like the
 * back key.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener17 implements View.OnClickListener {

    final SubscribedCommunitiesActivity activity;

    BackClickListener17(SubscribedCommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
