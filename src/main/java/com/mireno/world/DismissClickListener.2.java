package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final Dialog dialog;
    final ManagersFragment fragment;

    DismissClickListener(ManagersFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Refreshes the list before closing, so row state changed while the dialog was open is
     * redrawn.
     */
    public void onClick(View view) {
        fragment.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
