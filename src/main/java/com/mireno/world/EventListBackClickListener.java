/*
 * Click handler that sends a tap on its view to the event list activity's onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class EventListBackClickListener implements View.OnClickListener {
    final EventListActivity activity;

    EventListBackClickListener(EventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
