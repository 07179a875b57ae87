/*
 * Closes the results dialog. When the activity's duplicateCount text parses to a number above
 * zero, it first opens DuplicateResolutionListActivity with a slide transition.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class DuplicateResultsClickListener implements android.view.View.OnClickListener {

    final ImportContactsActivity activity;
    final Dialog dialog;

    public void onClick(View view1) {
        // duplicateCount is a string, so a null or non-numeric value throws NumberFormatException
        // here, before the dialog is dismissed.
        if(Integer.parseInt(activity.duplicateCount) > 0){
            Intent intent = new Intent(activity.context,DuplicateResolutionListActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        dialog.dismiss();
    }

    DuplicateResultsClickListener(ImportContactsActivity importcontactsactivity, Dialog dialog1)
    {
        super();
        activity = importcontactsactivity;
        dialog = dialog1;
    }
}
