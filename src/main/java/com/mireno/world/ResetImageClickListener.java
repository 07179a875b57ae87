/*
 * Removes the chosen community image: it closes the dialog, clears the image URL, the file and the
 * has-image flag, marks the image as changed and shows the default community drawable.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ResetImageClickListener
        implements android.view.View.OnClickListener {

    final CreateNewCommunityActivity activity;
    final Dialog dialog;

    ResetImageClickListener(CreateNewCommunityActivity createnewcommunityactivity, Dialog dialog1) {
        super();
        activity = createnewcommunityactivity;
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.communityImageUrl = "";
        activity.imageFile = null;
        activity.hasCommunityImage = false;
        // imageChanged is set to true even though no new image exists, so clearing the image
        // counts as a change.
        activity.imageChanged = true;
        activity.communityImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_community));
    }
}
