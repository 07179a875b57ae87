/*
 * Done button handler that passes the finished selection to the activity's confirmSelection.
 */
package com.mireno.world;

import android.view.View;

class PhotoSelectDoneListener implements View.OnClickListener {

    final MultyPhotoSelectActivity activity;

    PhotoSelectDoneListener(MultyPhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmSelection();
    }
}
