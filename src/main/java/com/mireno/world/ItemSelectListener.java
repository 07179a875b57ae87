package com.mireno.world;

import android.view.View;

import java.util.Collections;

/**
 * Returns a selected country to countryList, re-sorts that list with the shared comparator, then
 * refreshes both the selected rows and the suggestions.
 */
class ItemSelectListener implements View.OnClickListener {
    final CollaborationAdapter adapter;
    final int position;

    ItemSelectListener(CollaborationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.collaboration.countryList.add(adapter.collaboration.selectedCountries.get(position));
        Collections.sort(adapter.collaboration.countryList, adapter.collaboration.comparator);
        adapter.collaboration.selectedCountries.remove(position);
        adapter.notifyDataSetChanged();
        adapter.collaboration.searchResultAdapter.notifyDataSetChanged();
    }
}
