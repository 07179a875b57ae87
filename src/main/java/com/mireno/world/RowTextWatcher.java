package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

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
     * Takes off field the watcher that an earlier bind of its recycled row left there, so that
     * setting the row's text reaches no other position's entry.
     */
    static void detach(TextView field) {
        if (field.getTag() instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) field.getTag());
        }
    }

    /**
     * Adds this watcher to field and keeps it in the field's tag, where detach finds it.
     */
    void attach(TextView field) {
        field.addTextChangedListener(this);
        field.setTag(this);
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
