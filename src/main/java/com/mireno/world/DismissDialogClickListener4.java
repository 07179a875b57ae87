/*
 * Closes the create-event activity's time zone dialog; that field must be set before a click
 * arrives.
 */
package com.mireno.world;

import android.view.View;

class DismissDialogClickListener4 implements View.OnClickListener {
    final CreateEventActivity activity;

    DismissDialogClickListener4(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.timeZoneDialog.dismiss();
    }
}
