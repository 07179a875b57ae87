/*
 * Routes a click on the attached view to the activity's back handling, the same path the system
 * back key takes.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener13 implements View.OnClickListener {
    final SearchContactActivity activity;

    BackClickListener13(final SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
