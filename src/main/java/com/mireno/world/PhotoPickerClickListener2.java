/*
 * Opens the profile photo popup. It looks up the gallery, camera and delete rows in
 * imagePopupDialog and stores them in the activity's layout fields. The delete row is shown only
 * when hasPhoto is set, and each row is wired to its listener.
 */
package com.mireno.world;

import android.view.View;
import android.widget.LinearLayout;

class PhotoPickerClickListener2 implements View.OnClickListener {
    final ProfileSummaryActivity activity;

    PhotoPickerClickListener2(ProfileSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.headerLayout = (LinearLayout) activity.imagePopupDialog.findViewById(R.id.ll_gallery);
        activity.formLayout = (LinearLayout) activity.imagePopupDialog.findViewById(R.id.ll_camera);
        activity.contentLayout = (LinearLayout) activity.imagePopupDialog.findViewById(R.id.ll_delete);
        if (activity.hasPhoto) {
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.contentLayout.setVisibility(View.GONE);
        }
        activity.imagePopupDialog.show();
        // Each listener gets this instance and reaches the activity through its parent field.
        activity.formLayout.setOnClickListener(new CameraOptionListener2(this));

        activity.headerLayout.setOnClickListener(new GalleryOptionListener(this));

        activity.contentLayout.setOnClickListener(new DeletePhotoListener(this));
    }
}
