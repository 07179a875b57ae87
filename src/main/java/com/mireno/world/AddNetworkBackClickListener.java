/*
 * Sends clicks on the add-network screen's back control to the activity's own back handling, so
 * both behave the same.
 */
package com.mireno.world;

import android.view.View;

class AddNetworkBackClickListener implements View.OnClickListener {
    AddNetworkBackClickListener(AddNewNetworkActivity addNewNetworkActivity) {
        activity = addNewNetworkActivity;
    }

    final AddNewNetworkActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
