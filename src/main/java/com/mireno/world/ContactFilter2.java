/*
 * Filters an ActiveCommunitiesAdapter by a case-insensitive substring match on each map's name,
 * always scanning displayedItems. It then sorts the result with the activity's primaryComparator
 * and rebuilds the adapter's contents from it. A null or empty query passes displayedItems through
 * unfiltered.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

class ContactFilter2 extends Filter {
    final ActiveCommunitiesAdapter adapter;

    ContactFilter2(ActiveCommunitiesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        if (constraint != null) constraint = constraint.toString().toLowerCase();
        FilterResults result = new FilterResults();
        if (constraint != null && constraint.toString().length() > 0) {
            ArrayList<TreeMap<String, String>> filterdItems = new ArrayList<TreeMap<String, String>>();

            int count = adapter.displayedItems.size();
            for (int i = 0; i < count; i++) {
                TreeMap<String, String> map = adapter.displayedItems.get(i);
                // Both sides are lowercased, so the query "ab" keeps "Cabin". A map without a name
                // throws here.
                if (map.get("name").toString().toLowerCase().contains(constraint)) {
                    filterdItems.add(map);
                }
            }
            result.count = filterdItems.size();
            result.values = filterdItems;
        } else {
            synchronized (this) {
                result.values = adapter.displayedItems;
                result.count = adapter.displayedItems.size();
            }
        }
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults filterResults) {
        adapter.allItems = (ArrayList<TreeMap<String, String>>) filterResults.values;
        // The sort works on the result list itself; after an empty query that list is
        // displayedItems, so it is sorted in place.
        Collections.sort(adapter.allItems, adapter.activity.primaryComparator);
        adapter.notifyDataSetChanged();
        // The adapter is cleared and then refilled one item at a time, so its own backing list
        // matches allItems before the list redraws.
        adapter.clear();
        int count = adapter.allItems.size();
        for (int i = 0; i < count; i++) {
            adapter.add(adapter.allItems.get(i));
        }
        adapter.notifyDataSetInvalidated();
    }
}
