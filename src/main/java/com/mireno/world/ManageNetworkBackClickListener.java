/*
 * Back-button handler for the network management screen that forwards a click to the activity's
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class ManageNetworkBackClickListener implements android.view.View.OnClickListener {
    final ManageNetworkActivity activity;

    ManageNetworkBackClickListener(ManageNetworkActivity manageNetworkActivity) {
        super();
        activity = manageNetworkActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
