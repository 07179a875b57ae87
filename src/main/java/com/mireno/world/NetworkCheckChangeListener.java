/*
 * Keeps the select-network dialog's contactNetworkIds in step with one row's checkbox. Checking
 * adds the row's network id if it is absent, and unchecking removes it if present, so the list
 * never gains duplicates.
 */
package com.mireno.world;

import android.widget.CompoundButton;

class NetworkCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    NetworkCheckChangeListener(NetworkCheckAdapter networkCheckAdapter, int position) {
        owner = networkCheckAdapter;
        this.position = position;
    }

    final NetworkCheckAdapter owner;
    final int position;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            if (!owner.owner.contactNetworkIds.contains(owner.networkIds.get(position))) {

                owner.owner.contactNetworkIds.add(owner.networkIds.get(position));

            }

        } else {

            if (owner.owner.contactNetworkIds.size() != 0) {
                if (owner.owner.contactNetworkIds.contains(owner.networkIds.get(position))) {
                    // The id is an Object, so this is remove(Object), which deletes the first
                    // equal element rather than an index.
                    owner.owner.contactNetworkIds.remove(owner.networkIds.get(position));

                }
            }
        }
    }
}
