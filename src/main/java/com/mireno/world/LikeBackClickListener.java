/*
 * Back-button handler for the like list that forwards a click to the activity's onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class LikeBackClickListener implements android.view.View.OnClickListener {
    final LikeActivity activity;

    LikeBackClickListener(LikeActivity likeactivity) {
        super();
        activity = likeactivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
