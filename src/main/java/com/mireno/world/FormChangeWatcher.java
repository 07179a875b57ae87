package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs markChanged whenever the watched field's text changes. The form screens' field watchers
 * (profile sections, address, communities and events, networks, contacts) extend it to set their
 * activity's "form changed" flag, which their save listeners need before they send anything, or
 * to do a field's own work (a lookup of the typed text).
 */
class FormChangeWatcher implements TextWatcher {

    private final Runnable markChanged;

    FormChangeWatcher(Runnable markChanged) {
        this.markChanged = markChanged;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        markChanged.run();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
