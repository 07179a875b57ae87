/*
 * Closes the message dialog built by InvitationDialogRunnable when its only button is tapped, with
 * no other action.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class InvitationDismissClickListener implements View.OnClickListener {

    final InvitationDialogRunnable invitation;
    final Dialog dialog;

    InvitationDismissClickListener(InvitationDialogRunnable invitation, Dialog dialog) {
        this.invitation = invitation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
