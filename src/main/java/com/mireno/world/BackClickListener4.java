/*
 * Click handler that forwards any click to the activity's onBackPressed, so the clicked view acts
 * like the system back key.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener4 implements View.OnClickListener {

    final InviteCopyEventActivity activity;

    BackClickListener4(final InviteCopyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
