/*
 * Click listener that hands a back-button tap to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.mireno.world;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final EventManagerMemberActivity activity;

    BackButtonClickListener(EventManagerMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
