/*
 * Click handler that runs the education screen's back behaviour, as if the system back key were
 * pressed.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener28 implements View.OnClickListener {
    final EducationActivity activity;

    BackClickListener28(EducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }
}
