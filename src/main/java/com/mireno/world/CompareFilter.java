/*
 * Filters the CompareAdapter's rows by typed text. performFiltering builds the matching subset of
 * adapter.allItems, and publishResults stores it in adapter.items and refills the adapter from it.
 * Android's Filter runs performFiltering off the main thread and then calls publishResults on the
 * main thread, so the adapter is changed only in the second step.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class CompareFilter extends Filter {

    final CompareAdapter adapter;

    CompareFilter(CompareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {

        // The query is lowercased here and each row's text is lowercased below, so matching
        // ignores case.
        String filterString = charSequence.toString().toLowerCase();

        FilterResults results = new FilterResults();

        if (filterString != null && filterString.toString().length() > 0) {
            final ArrayList<TreeMap<String, String>> filterList = new ArrayList<>();
            final List<TreeMap<String, String>> filterables = adapter.allItems;

            final int count = filterables.size();

            TreeMap<String, String> filterableMap;
            for (int i = 0; i < count; i++) {
                filterableMap = filterables.get(i);

                // A TreeMap prints as {key=value, ...} in key order, so keys can match as well as
                // values: "fra" matches {name=France} through "{name=france}", and "name" matches
                // every row that has a name key.
                if (filterableMap.toString().toLowerCase().contains(filterString)) {
                    filterList.add(filterableMap);
                }
            }
            results.count = filterList.size();
            results.values = filterList;
        } else {
            // An empty query returns the allItems list object itself, not a copy, so clearing the
            // text brings back every row.
            synchronized (this) {
                results.values = adapter.allItems;
                results.count = adapter.allItems.size();
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

        // items is replaced first, then clear() and add() rebuild the adapter's contents one row
        // at a time from it.
        adapter.items = (ArrayList<TreeMap<String, String>>) filterResults.values;
        adapter.notifyDataSetChanged();
        adapter.clear();

        final int max = adapter.items.size();
        for (int i = 0; i < max; i++) {
            adapter.add(adapter.items.get(i));
        }

        adapter.notifyDataSetInvalidated();
    }
}
