package com.mireno.world;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows how many characters the invitation message holds, in the dialog's message count view
 * (tv_msgCount), as the user types.
 */
class InvitationTextWatcher implements TextWatcher {
    final TextView countView;

    InvitationTextWatcher(InvitationDialog dialog) {
        this.countView = dialog.messageCountView;
    }

    /**
     * owner is the screen that built the dialog (AdvancedSearchListActivity, RelationShipActivity).
     */
    InvitationTextWatcher(Context owner, TextView countView) {
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        countView.setText(String.valueOf(s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
