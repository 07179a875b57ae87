/*
 * Click handler for the upcoming birthdays screen's back control; a click calls the activity's
 * onBackPressed, the method Android also invokes for the back key.
 */
package com.mireno.world;

import android.view.View;

/*package */class BirthdaysBackClickListener implements View.OnClickListener {
    final UpcomingBirthdaysActivity activity;

    BirthdaysBackClickListener(UpcomingBirthdaysActivity upcomingBirthdaysActivity) {
        this.activity = upcomingBirthdaysActivity;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.onBackPressed();

    }
}
