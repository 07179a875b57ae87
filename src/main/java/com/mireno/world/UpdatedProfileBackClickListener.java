/*
 * Back control handler for UpdatedProfileActivity; a click forwards to the activity's
 * onBackPressed, the method Android also invokes for the back key.
 */
package com.mireno.world;

import android.view.View;

/*package */class UpdatedProfileBackClickListener implements View.OnClickListener {
    final UpdatedProfileActivity activity;

    UpdatedProfileBackClickListener(UpdatedProfileActivity updatedProfileActivity) {
        this.activity =  updatedProfileActivity;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.onBackPressed();

    }
}
