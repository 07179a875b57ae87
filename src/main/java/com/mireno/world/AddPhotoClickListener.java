package com.mireno.world;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Click listener implementation for adding a new photo.
 */

class AddPhotoClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    AddPhotoClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog rows are looked up and their listeners rebound on every click. Each child
        // gets this listener so it can reach the activity.
        activity.galleryLayout = (LinearLayout) activity.photoDialog.findViewById(R.id.ll_gallery);
        activity.cameraLayout = (LinearLayout) activity.photoDialog.findViewById(R.id.ll_camera);
        activity.photoDialog.show();
        activity.galleryLayout.setOnClickListener(new GalleryClickListener(this));
        activity.cameraLayout.setOnClickListener(new CameraClickListener(this));
    }
}
