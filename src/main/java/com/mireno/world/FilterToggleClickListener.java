/*
 * Toggles the filter screen's select-all checkbox, updates the shared selectedItems list to match,
 * and then refreshes the category adapter. When checked under the network title, only the user's
 * own network id is selected. For any other title, all of allItems is copied in. Unchecking
 * empties the list under every title.
 */
package com.mireno.world;

import android.view.View;

import java.util.ArrayList;

/**
 * Toggle checkbox custom listener implementation
 */

class FilterToggleClickListener implements View.OnClickListener {
    final FilterActivity activity;

    final String title;
    /**
     * This is the caller's list, changed in place, so the filter screen sees every change without
     * a copy.
     */
    final ArrayList selectedItems;
    final ArrayList allItems;

    FilterToggleClickListener(FilterActivity activity, String title, ArrayList selectedItems, ArrayList allItems) {
        this.activity = activity;
        this.title = title;
        this.selectedItems = selectedItems;
        this.allItems = allItems;
    }

    @Override
    public void onClick(View view) {
        activity.allCheckBox.toggle();

        if (activity.allCheckBox.isChecked()) {
            // If all items selected, update selectedItem array

            if (title.equals(activity.getResources().getString(R.string.title_network))) {
                selectedItems.removeAll(selectedItems);
                // Add only own network id
                selectedItems.add(activity.ownNetworkId);
            } else {
                selectedItems.removeAll(selectedItems);
                selectedItems.addAll(allItems);
            }

        } else {
            if (title.equals(activity.getResources().getString(R.string.title_network))) {
                selectedItems.removeAll(selectedItems);
            } else {
                selectedItems.removeAll(selectedItems);
            }
        }

        activity.categoryAdapter.notifyDataSetChanged();
    }
}
