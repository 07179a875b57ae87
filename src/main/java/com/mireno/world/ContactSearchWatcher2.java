package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search box of PostMessageActivity's connection picker: the typed text filters the
 * connections (ConnectionAdapter's filter).
 */
class ContactSearchWatcher2 implements TextWatcher {
    final PostMessageActivity activity;

    ContactSearchWatcher2(PostMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.contactAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
