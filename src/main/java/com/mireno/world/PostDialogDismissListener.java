/*
 * Click handler that only dismisses the dialog given to it; the activity reference is kept but not
 * used on click.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class PostDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final CreatePostAndCommunityActivity activity;

    PostDialogDismissListener(CreatePostAndCommunityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
