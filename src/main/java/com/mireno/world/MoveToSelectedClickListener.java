package com.mireno.world;

import android.view.View;

import java.util.Collections;

/**
 * Deselects a country: it goes back into countryList, which is resorted with comparator, and leaves
 * the selection.
 */
class MoveToSelectedClickListener implements View.OnClickListener {

    final ConnectionListAdapter adapter;
    final int position;

    MoveToSelectedClickListener(ConnectionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Read before remove(position), since removal by index shifts the later items.
        adapter.collaboration.countryList.add(adapter.collaboration.selectedCountries.get(position));
        Collections.sort(adapter.collaboration.countryList, adapter.collaboration.comparator);
        adapter.collaboration.selectedCountries.remove(position);
        adapter.notifyDataSetChanged();
        adapter.collaboration.searchResultAdapter.notifyDataSetChanged();
    }
}
