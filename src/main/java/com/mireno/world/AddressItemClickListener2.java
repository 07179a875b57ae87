/*
 * When a country is tapped in the search dialog, closes the dialog and copies the chosen name and
 * its id onto the address screen.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener2 implements AdapterView.OnItemClickListener {
    AddressItemClickListener2(AddressActivity addressActivity) {
        activity = addressActivity;
    }

    final AddressActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

        activity.searchDialog.dismiss();

        // The position indexes filteredItems, not the full list, because the dialog shows only
        // matching names.
        String name = activity.filteredItems.get(position); // data is filteredItems list
        activity.countryField.setText(name);
        activity.countryName = name;
        // The id is looked up by name in the countryIds map.
        activity.countryId = activity.countryIds.get(name);
    }
}
