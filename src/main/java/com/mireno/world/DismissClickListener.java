package com.mireno.world;

import android.app.Dialog;
import android.view.View;

/**
 * Handles the clear button of a DatePickerDialogFragment, which is labelled cancel. It leaves
 * targetView unchanged. For a ManagersFragment it closes dialog instead.
 */
class DismissClickListener implements View.OnClickListener {
    final DatePickerDialogFragment fragment;
    final Dialog dialog;
    final ManagersFragment managersFragment;

    DismissClickListener(DatePickerDialogFragment fragment) {
        this.fragment = fragment;
        this.dialog = null;
        this.managersFragment = null;
    }

    DismissClickListener(ManagersFragment fragment, Dialog dialog) {
        super();
        this.fragment = null;
        this.managersFragment = fragment;
        this.dialog = dialog;
    }

    /**
     * For a ManagersFragment it refreshes the list before closing, so row state changed while the
     * dialog was open is redrawn.
     */
    @Override
    public void onClick(View v) {
        if (managersFragment != null) {
            managersFragment.adapter.notifyDataSetChanged();
            dialog.dismiss();
            return;
        }
        fragment.dismiss();
    }
}
