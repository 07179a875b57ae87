package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

/**
 * Keeps the text typed in one adapter row in list at the row's index, and runs markChanged when that
 * changes the entry. The phone and e-mail adapters' row watchers are made of it.
 */
class RowTextWatcher implements TextWatcher {

    final List list;
    final int position;
    final Runnable markChanged;

    RowTextWatcher(List list, int position, Runnable markChanged) {
        this.list = list;
        this.position = position;
        this.markChanged = markChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (position < list.size()) {
            store(s.toString());
        }
    }

    /**
     * Puts text at the row's index and runs markChanged, when it differs from the entry there.
     */
    void store(String text) {
        if (!text.equals(list.get(position))) {
            list.set(position, text);
            markChanged.run();
        }
    }
}
