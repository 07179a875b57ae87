/*
 * Writes the spinner's chosen label into the activity's phoneTypes at this row's index, redraws
 * the phone list and marks the form changed.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner item selection listener for phones
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final PhoneListAdapter adapter;
    final int position;
    final RowHolder viewHolder;

    SpinnerSelectionListener(final PhoneListAdapter adapter, final int i, final RowHolder viewHolder) {
        this.adapter = adapter;
        position = i;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // this.position is the row index fixed at construction; the position parameter is only the
        // spinner item index.
        adapter.activity.phoneTypes.set(this.position, viewHolder.sp.getSelectedItem().toString());
        adapter.activity.phoneAdapter.notifyDataSetChanged();

        adapter.activity.dirty = true;
        adapter.activity.dirty = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
