/*
 * Click listener set on the input row's text field. Its onClick body is empty, so the popup is
 * opened by SearchTouchListener.
 */
package com.mireno.world;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final EditConnectionViewHolder holder;
    final CollaborationAdapter adapter;

    EditClickListener(EditConnectionViewHolder editConnectionViewHolder, CollaborationAdapter instance) {
        this.holder = editConnectionViewHolder;
        this.adapter = instance;
    }

    @Override
    public void onClick(View view) {
    }
}
