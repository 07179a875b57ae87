/*
 * Dismisses the dialog first and then runs the activity's back-press handling, so the dialog is
 * gone before the activity reacts.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final PostMessageActivity activity;
    final Dialog dialog;

    BackPressClickListener(PostMessageActivity postMessageActivity, Dialog dialog) {
        this.activity = postMessageActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }
}
