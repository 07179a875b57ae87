/*
 * Makes a back button in MultipleImagesActivity behave like the system back key by calling
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class MultiImageBackListener implements View.OnClickListener {

    final MultipleImagesActivity activity;

    MultiImageBackListener(MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
