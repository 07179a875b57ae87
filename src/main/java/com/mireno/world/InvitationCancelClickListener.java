/*
 * Closes the invitation dialog without sending anything; InvitationDialog attaches it only in the
 * layout where the cancel button is shown.
 */
package com.mireno.world;

import android.view.View;

class InvitationCancelClickListener implements View.OnClickListener {
    final InvitationDialog dialog;

    InvitationCancelClickListener(InvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
