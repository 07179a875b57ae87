/*
 * Narrows the adapter's list to communities whose name contains the typed text, ignoring case.
 * performFiltering builds the matching list from the adapter's full snapshot, allCommunities.
 * publishResults then replaces the adapter's displayed items with that result.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Filters by community name
 */
class CommunityFilter3 extends Filter {

    final CommunityListAdapter5 adapter;

    CommunityFilter3(CommunityListAdapter5 adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs on a background thread.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Do filtering here
        String filterString = constraint.toString().toLowerCase();

        FilterResults results = new FilterResults();

        if (filterString != null && filterString.toString().length() > 0) {

            ArrayList filterList = new ArrayList();

            for (int i = 0, l = adapter.allCommunities.size(); i < l; i++) {
                final TreeMap m = (TreeMap) adapter.allCommunities.get(i);

                // Substring match on lower-cased names: for example, "gar" matches both "Garden
                // Club" and "Sugar Bakers".
                if (((String) m.get("name")).toString().toLowerCase().contains(filterString)) {
                    filterList.add(m);
                }
            }

            results.count = filterList.size();
            results.values = filterList;

        } else {
            // No constraint: put the full list in the results

            synchronized (this) {
                // An empty query hands back the full snapshot list itself, so every community
                // shows again.
                results.values = adapter.allCommunities;
                results.count = adapter.allCommunities.size();
            }
        }

        return results;
    }

    /**
     * Runs on a Ui Thread
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredList = (ArrayList) results.values;
        adapter.notifyDataSetChanged();

        // Rebuilds the adapter's contents from the result by clearing it and re-adding each item,
        // then invalidates so the list view redraws.
        adapter.clear();
        for (int i = 0, l = adapter.filteredList.size(); i < l; i++) {
            adapter.add(adapter.filteredList.get(i));
        }

        adapter.notifyDataSetInvalidated();


    }

}
