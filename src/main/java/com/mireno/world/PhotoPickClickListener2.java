/*
 * Starts choosing a community photo. It stores the tapped view on the activity, then on Android
 * 6.0 and later requests the camera permissions with code 1339 if they're missing; otherwise, and
 * on older versions, it shows the photo dialog at once.
 */
package com.mireno.world;

import android.os.Build;
import android.view.View;

class PhotoPickClickListener2
        implements android.view.View.OnClickListener {

    final CreateNewCommunityActivity activity;

    PhotoPickClickListener2(CreateNewCommunityActivity createnewcommunityactivity) {
        super();
        activity = createnewcommunityactivity;
    }

    public void onClick(View view) {
        // The view is stored before the permission branch, so it's recorded even on the path that
        // returns without showing the dialog.
        activity.anchorView = view;
        // runtime permissions are needed from Android 6.0 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!activity.hasCameraPermission()) {
                activity.requestPermissions(CreateNewCommunityActivity.cameraPermissions, 1339);
                return;
            } else {
                activity.showPhotoDialog(view);
                return;
            }
        } else {
            activity.showPhotoDialog(view);
            return;
        }
    }
}
