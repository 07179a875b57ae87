/*
 * Sends the back button of MultyPhotoSelectActivity to onBackPressed, so it acts like the system
 * back key.
 */
package com.mireno.world;

import android.view.View;

class PhotoSelectBackListener implements View.OnClickListener {

    final MultyPhotoSelectActivity activity;

    PhotoSelectBackListener(MultyPhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
