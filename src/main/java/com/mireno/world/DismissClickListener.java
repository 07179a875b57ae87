package com.mireno.world;

import android.view.View;

/**
 * Handles the clear button, which is labelled cancel. It leaves targetView unchanged.
 */
class DismissClickListener implements View.OnClickListener {
    final DatePickerDialogFragment fragment;

    DismissClickListener(DatePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
