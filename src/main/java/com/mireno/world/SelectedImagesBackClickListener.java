/*
 * Sends the back arrow tap to the activity's onBackPressed, so it behaves like the system back
 * key.
 */
package com.mireno.world;

import android.view.View;

class SelectedImagesBackClickListener implements View.OnClickListener {
    final SelectedImagesActivity activity;

    SelectedImagesBackClickListener(SelectedImagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
