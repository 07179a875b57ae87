package com.mireno.world;

import android.os.Build;
import android.view.View;

class PhotoPickClickListener implements View.OnClickListener {

    final CreateEventActivity activity;

    PhotoPickClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Runtime permissions exist only from API 23; on older versions they are granted at
        // install. 1339 must match the code checked in the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (!activity.hasCameraPermission()) {
                activity.requestPermissions(CreateEventActivity.PERMISSIONS, 1339);
            } else {
                // open photo dialog to capture or select photo
                activity.showPhotoDialog(view);
            }

        } else {
            // open photo dialog to capture or select photo
            activity.showPhotoDialog(view);
        }

    }
}
