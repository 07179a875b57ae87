/*
 * Click listener for the managers fragment that only dismisses the dialog it was created with; the
 * stored fragment is not used by the click.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements android.view.View.OnClickListener {
    final OwnCommunityManagersFragment fragment;
    final Dialog dialog;

    DismissDialogListener2(OwnCommunityManagersFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
