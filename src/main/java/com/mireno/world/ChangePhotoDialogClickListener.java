/*
 * Click handler that passes the tapped view to the activity's showPhotoDialog.
 */
package com.mireno.world;

import android.view.View;

class ChangePhotoDialogClickListener implements View.OnClickListener {

    final MessageDetailViewActivityChange activity;

    ChangePhotoDialogClickListener(MessageDetailViewActivityChange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoDialog(v);
    }
}
