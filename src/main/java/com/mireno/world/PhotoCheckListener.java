/*
 * Copies each checkbox's state into the activity's checkedStates, keyed by the row position that
 * PhotoSelectAdapter.getView stores as the checkbox tag.
 */
package com.mireno.world;

import android.widget.CompoundButton;

class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PhotoSelectAdapter adapter;

    PhotoCheckListener(PhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        adapter.activity.checkedStates.put((Integer) view.getTag(), isChecked);
    }
}
