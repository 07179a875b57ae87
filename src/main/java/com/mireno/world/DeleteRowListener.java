package com.mireno.world;

import android.view.View;

/** Deletes phone row * */
class DeleteRowListener implements View.OnClickListener {
    /**
     * The row index is fixed when the listener is built, so it must match the row at the moment of
     * the tap.
     */
    final int position;
    final PhoneListAdapter section;

    DeleteRowListener(final PhoneListAdapter adapter, final int i) {
        section = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The three lists are parallel by index, so one entry is removed from each at the same
        // position before the list redraws.
        section.activity.phoneNumbers.remove(position);
        section.activity.phoneCountryCodes.remove(position);
        section.activity.phoneTypes.remove(position);

        section.activity.phoneAdapter.notifyDataSetChanged();

        section.activity.phoneCount--;
        // The add-phone buttons stay visible only while the count is below maxPhones.
        if (section.activity.phoneCount < section.activity.maxPhones) {
            section.activity.phoneButtonContainer.setVisibility(View.VISIBLE);
        } else {
            section.activity.phoneButtonContainer.setVisibility(View.GONE);
        }

        ListViewHelper.setListViewHeight(section.activity.phoneList, section.activity.phoneAdapter);

        section.activity.dirty = true;
    }
}
