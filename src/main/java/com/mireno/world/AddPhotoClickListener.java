/*
 * Shows the add-image dialog and wires its gallery and camera rows to their own listeners. Those
 * listeners receive this listener, which gives them the activity.
 */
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
        // The two rows are looked up again and stored on the activity each time the dialog opens,
        // and they get new listeners on every click.
        activity.layoutTop = (LinearLayout) activity.addImageDialog.findViewById(R.id.ll_gallery);
        activity.layoutBottom = (LinearLayout) activity.addImageDialog.findViewById(R.id.ll_camera);
        activity.addImageDialog.show();
        activity.layoutTop.setOnClickListener(new GalleryClickListener(this));
        activity.layoutBottom.setOnClickListener(new CameraClickListener(this));
    }
}
