/*
 * Makes the address screen's back control behave like the system back button by calling
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener {
    AddressBackClickListener(AddressActivity addressActivity) {
        activity = addressActivity;
    }

    final AddressActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
