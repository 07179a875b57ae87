package com.mireno.world;

import android.view.View;

/**
 * Back button on the contact information screen; acts like the system back key.
 */
class ContactBackClickListener implements View.OnClickListener {
    final ContactInformationActivity activity;

    ContactBackClickListener(ContactInformationActivity paramContactInformationActivity) {
        this.activity = paramContactInformationActivity;
    }

    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
