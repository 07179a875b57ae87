package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the middle name as edited, so that saveContact sends it.
 */
class MiddleNameWatcher implements TextWatcher {
    final AddContactsActivity activity;

    MiddleNameWatcher(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.middleNameEnabled = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
