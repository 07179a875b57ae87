/*
 * Toggles the activity's preferred phone to this row's number. An unset or different preference
 * becomes this number, a matching one is cleared, and the phone list is redrawn.
 */
package com.mireno.world;

import android.view.View;

/**
 * Selection toggle listener for phones
 */
class SelectionToggleListener implements View.OnClickListener {
    final RowHolder holder;
    final int position;
    final PhoneListAdapter section;

    SelectionToggleListener(final PhoneListAdapter adapter, final RowHolder holder, final int i) {
        section = adapter;
        this.holder = holder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // A blank or whitespace-only field ignores the tap, so an empty row cannot become
        // preferred.
        if (!holder.et.getText().toString().trim().equals("")) {
            // Tapping the already selected phone clears the selection
            if (section.activity.preferredPhone == null) {
                section.activity.preferredPhone = section.phones.get(position).trim().toString();
            } else {
                // The comparison uses the trimmed number from the adapter's phones list, not the
                // field text, so " 5551 " and "5551" count as the same phone.
                if (section.activity.preferredPhone.equals(section.phones.get(position).trim().toString())) {
                    section.activity.preferredPhone = null;
                } else {
                    section.activity.preferredPhone = section.phones.get(position).trim().toString();
                }
            }
            section.activity.phoneAdapter.notifyDataSetChanged();
        }
    }
}
