/*
 * Removes the profile photo locally: closes the popup, shows the default avatar, clears imageUrl
 * and hasPhoto so the delete option hides next time, and sets imageChanged so saving proceeds.
 */
package com.mireno.world;

import android.view.View;

//delete profile picture
class DeletePhotoListener implements View.OnClickListener {
    final PhotoPickerClickListener2 parent;

    DeletePhotoListener(PhotoPickerClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.imagePopupDialog.dismiss();
        parent.activity.imageChanged = true;
        parent.activity.imageUrl = "";
        parent.activity.hasPhoto = false;
        parent.activity.profileImage.setImageDrawable(parent.activity.getResources().getDrawable(R.drawable.ic_avatar));
    }
}
