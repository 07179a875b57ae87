package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the last name. Unlike the other name fields it needs no edited flag: saveContact always
 * sends the last name, and it is checked when the field loses focus (SearchFocusListener) and on
 * save.
 */
class LastNameWatcher implements TextWatcher {
    final AddContactsActivity activity;

    LastNameWatcher(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
