/*
 * Handles a tap in an About Me dialog. It shows the activity's progress dialog and progress bar,
 * passes fieldName, fieldValue and visibility to ApiRequests.deleteJsonTagged, and dismisses the
 * dialog. This listener does not hide the progress views.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class SaveAboutMeClickListener implements View.OnClickListener {
    final AboutMeActivity activity;
    final String fieldName;
    final String fieldValue;
    final int visibility;
    final Dialog dialog;

    SaveAboutMeClickListener(AboutMeActivity activity, String fieldName, String fieldValue, int visibility, Dialog dialog) {
        this.activity = activity;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.visibility = visibility;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        activity.progressBar.setVisibility(View.VISIBLE);
        ApiRequests.deleteJsonTagged(activity.context, fieldName, fieldValue, visibility);
        dialog.dismiss();
    }
}
