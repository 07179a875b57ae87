package com.mireno.world;

import android.app.Dialog;

/**
 * The community photo dialog's gallery entry, the same as the event one (PickGalleryClickListener).
 */
class AddPhotoGalleryClickListener extends PickGalleryClickListener {

    AddPhotoGalleryClickListener(CreateNewCommunityActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
