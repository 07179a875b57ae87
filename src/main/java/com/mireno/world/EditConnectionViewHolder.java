/*
 * Holds the input row's text field and wires its touch, focus and click listeners, each of which
 * receives this holder and the adapter.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

public class EditConnectionViewHolder extends RecyclerView.ViewHolder {
    EditText editText;
    final CollaborationAdapter adapter;

    public EditConnectionViewHolder(CollaborationAdapter instance, View rowView) {
        super(rowView);
        this.adapter = instance;
        editText = (EditText) rowView.findViewById(R.id.atv_connection);
        // The field starts non-focusable; CollaborationAdapter.onBindViewHolder sets it focusable
        // each time the row is bound.
        editText.setFocusable(false);
        editText.setOnTouchListener(new SearchTouchListener(this, instance));
        editText.setOnFocusChangeListener(new EditFocusListener(this, instance));
        editText.setOnClickListener(new EditClickListener(this, instance));
    }
}
