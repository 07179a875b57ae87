/*
 * Sends a tap on the back control to the activity's onBackPressed, so it acts like the system back
 * key.
 */
package com.mireno.world;

import android.view.View;

class BackButtonClickListener4 implements View.OnClickListener {
    private final CustomInformationActivity activity;

    public BackButtonClickListener4(CustomInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }
}
