/*
 * Every text change hands the whole current search text to the compare-with screen's contact
 * adapter filter; the before and after callbacks do nothing.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the connections of the compare-with list by the typed text.
 */
class ContactSearchWatcher implements TextWatcher {
    final InsightCompareWithActivity activity;

    ContactSearchWatcher(InsightCompareWithActivity insightCompareWithActivity) {
        this.activity = insightCompareWithActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs off the UI thread and publishes its results to the adapter later.
        activity.contactAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
