package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the custom information as changed when the note is edited, so that the save button
 * sends it (SaveProfileClickListener checks dirty).
 */
class NoteTextWatcher implements TextWatcher {
    final CustomInformationActivity activity;

    NoteTextWatcher(CustomInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.dirty = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
