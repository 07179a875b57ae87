package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the nick name as edited, so that saveContact sends it.
 */
class NickNameWatcher implements TextWatcher {
    final AddContactsActivity activity;

    NickNameWatcher(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.nickNameEnabled = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
