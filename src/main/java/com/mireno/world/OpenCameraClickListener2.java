/*
 * Closes the photo dialog and starts CameraActivity for a result. The result comes back to the
 * community activity tagged with request code 102.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenCameraClickListener2
        implements android.view.View.OnClickListener {

    final CreateNewCommunityActivity activity;
    final Dialog dialog;

    OpenCameraClickListener2(CreateNewCommunityActivity createnewcommunityactivity, Dialog dialog1) {
        super();
        activity = createnewcommunityactivity;
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, 102);
    }
}
