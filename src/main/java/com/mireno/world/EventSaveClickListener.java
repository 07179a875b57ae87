/*
 * Drops any event details stored by the back button, then asks the activity to save the event, in
 * that order.
 */
package com.mireno.world;

import android.view.View;

class EventSaveClickListener implements View.OnClickListener {
    final CreateNextEventActivity activity;

    EventSaveClickListener(CreateNextEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventDetailsManager.getInstance(this.activity).clearEventDetails();
        this.activity.saveEvent();
    }
}
