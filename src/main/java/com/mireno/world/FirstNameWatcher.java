package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the first name as edited, so that saveContact sends it.
 */
class FirstNameWatcher implements TextWatcher {
    final AddContactsActivity activity;

    FirstNameWatcher(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.firstNameEnabled = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
