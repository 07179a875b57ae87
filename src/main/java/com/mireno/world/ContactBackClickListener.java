/*
 * Forwards any click to ContactInformationActivity.onBackPressed, so the tapped view acts like the
 * system Back key.
 */
package com.mireno.world;

import android.view.View;

class ContactBackClickListener implements View.OnClickListener {
    final ContactInformationActivity activity;

    ContactBackClickListener(ContactInformationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
