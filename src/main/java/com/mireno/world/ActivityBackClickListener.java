/*
 * Click handler that sends a tap on its view to the detail activity's onBackPressed, the same path
 * the back key takes.
 */
package com.mireno.world;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final EventDetailActivity activity;

    ActivityBackClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
