/*
 * Closes the given dialog on click without touching the activity or any list state.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener4 implements View.OnClickListener {
    final PostMessageActivity activity;
    final Dialog dialog;

    DialogDismissClickListener4(PostMessageActivity postMessageActivity, Dialog dialog) {
        this.activity = postMessageActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
