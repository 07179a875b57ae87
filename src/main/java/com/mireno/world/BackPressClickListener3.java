/*
 * Hands a click to the create-event activity's onBackPressed, so the view acts like the back key.
 */
package com.mireno.world;

import android.view.View;

class BackPressClickListener3 implements  View.OnClickListener{
    final CreateEventActivity activity;
    BackPressClickListener3(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
