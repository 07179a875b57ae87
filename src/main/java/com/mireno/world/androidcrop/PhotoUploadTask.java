package com.mireno.world.androidcrop;

import android.content.Context;

/**
 * The photo step of saving an experience: prepares the picture like ImageCropTask, whose
 * onStatus then starts the upload.
 */
public class PhotoUploadTask extends ImageCropTask {

    public PhotoUploadTask(Context context) {
        super(context);
    }
}
