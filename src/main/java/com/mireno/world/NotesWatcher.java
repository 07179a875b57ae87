package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the notes as edited, so that saveContact sends it.
 */
class NotesWatcher implements TextWatcher {
    final AddContactsActivity activity;

    NotesWatcher(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.notesEnabled = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
