package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the add-network form as changed when the network name is edited, so that the save button
 * sends it (AddNetworkSaveClickListener checks requestPending).
 */
class NameTextWatcher implements TextWatcher {
    final AddNewNetworkActivity activity;

    NameTextWatcher(AddNewNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.requestPending = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
