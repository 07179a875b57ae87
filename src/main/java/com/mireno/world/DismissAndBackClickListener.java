/*
 * Dismisses the dialog and then calls the message activity's onBackPressed, so one tap closes the
 * dialog and also performs the screen's back action.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissAndBackClickListener
        implements android.view.View.OnClickListener {

    final CreateMessageActivity activity;
    final Dialog dialog;

    DismissAndBackClickListener(CreateMessageActivity createmessageactivity, Dialog dialog1) {
        super();
        activity = createmessageactivity;
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.onBackPressed();
    }
}
