/*
 * Routes a click to the activity's onBackPressed, so the view behaves like the system back button.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ImportContactsActivity activity;
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    BackClickListener2(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
