package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ClearImageClickListener implements View.OnClickListener {
    final CreateEventActivity activity;
    final Dialog dialog;

    ClearImageClickListener(CreateEventActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Url, file and hasImage are cleared together, so the next submit takes the no-file path
        // with an empty url. imageChanged records the removal as an edit.
        dialog.dismiss();
// set image url to empty
        activity.imageUrl = "";
//                set image file to null
        activity.imageFile = null;
// set hasImage to false
        activity.hasImage = false;
//                set image changed to true
        activity.imageChanged = true;

        //set default camera icon to the event image view
        activity.eventImage.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.icon_camera_grey));

    }
}
