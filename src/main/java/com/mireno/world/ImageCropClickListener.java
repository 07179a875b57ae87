/*
 * Submits the event. With a picked image file it starts a crop task on the file's path; otherwise
 * it submits at once with the current imageUrl.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.mireno.world.androidcrop.ImageCropTask;

class ImageCropClickListener  implements View.OnClickListener {

    final CreateEventActivity activity;
    ImageCropClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Validate
        if (activity.imageFile != null) {
            Log.v("FSasfas", "-" + activity.uploadPending);
            // uploadPending stops repeated taps from starting a second crop task; it is set before
            // execute, and this listener never clears it.
            if (!activity.uploadPending) {
                activity.uploadPending = true;
                new ImageCropTask(activity.context)
                        .execute(activity.imageFile.getPath());
            }
        }else{
            activity.submitEvent(activity.imageUrl);
        }
    }
}
