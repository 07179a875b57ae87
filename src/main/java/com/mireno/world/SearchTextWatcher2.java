/*
 * Connects a search field to the member adapter of an InsightCollaboration: each text change hands
 * the adapter's filter the field's current text.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the member list of the collaboration dialog by the typed text.
 */
class SearchTextWatcher2 implements TextWatcher {
    final InsightCollaboration collaboration;

    SearchTextWatcher2(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change with the full current text, so clearing the field passes an empty
        // sequence to the filter.
        collaboration.memberAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
