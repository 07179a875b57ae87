package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the title as edited, so that saveContact sends it.
 */
class TitleWatcher implements TextWatcher {
    final AddContactsActivity activity;

    TitleWatcher(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.titleEnabled = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
