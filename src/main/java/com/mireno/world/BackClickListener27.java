/*
 * Forwards a click to the activity's onBackPressed, so the view acts like the Back key.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener27 implements View.OnClickListener {

    final CreateUrlPreviewActivity activity;

    BackClickListener27(CreateUrlPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
