/*
 * Focus listener for the input row's text field; onFocusChange has an empty body, so focus changes
 * trigger nothing here.
 */
package com.mireno.world;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
    final EditConnectionViewHolder holder;
    final CollaborationAdapter adapter;

    EditFocusListener(EditConnectionViewHolder holder, CollaborationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
