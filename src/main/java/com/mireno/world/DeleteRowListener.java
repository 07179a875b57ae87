/*
 * Deletes the phone row at the position fixed at construction from the activity's three parallel
 * phone lists. It then redraws and resizes the list, updates the add-phone controls and marks the
 * form changed.
 */
package com.mireno.world;

import android.view.View;

/** Deletes phone row * */
class DeleteRowListener implements View.OnClickListener {
    final int position;
    final PhoneListAdapter adapter;

    DeleteRowListener(final PhoneListAdapter adapter, final int i) {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.phoneNumbers.remove(position);
        adapter.activity.phoneCountryCodes.remove(position);
        adapter.activity.phoneTypes.remove(position);

        adapter.activity.phoneAdapter.notifyDataSetChanged();

        adapter.activity.phoneCount--;
        // The add controls show only below the limit. With maxPhones 3, deleting from 3 phones
        // leaves 2, so the container becomes visible.
        if (adapter.activity.phoneCount < adapter.activity.maxPhones) {
            adapter.activity.phoneButtonContainer.setVisibility(View.VISIBLE);
        } else {
            adapter.activity.phoneButtonContainer.setVisibility(View.GONE);
        }

        ListViewHelper.setListViewHeight(adapter.activity.phoneList, adapter.activity.phoneAdapter);

        adapter.activity.dirty = true;
    }
}
