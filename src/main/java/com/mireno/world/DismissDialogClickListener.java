/*
 * Cancel-button listener for showDeleteDialog: a tap only dismisses the dialog, sends no removal
 * request and leaves the member list unchanged.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CommunityManagersFragment fragment;
    final Dialog dialog;

    DismissDialogClickListener(CommunityManagersFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
