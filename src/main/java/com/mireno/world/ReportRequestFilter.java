/*
 * Text filter for ReportRequestAdapter. performFiltering keeps the rows of originalItems whose
 * printed map contains the lowercased query, and publishResults makes that subset the adapter's
 * contents. Android runs the first step off the main thread and the second on it.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class ReportRequestFilter extends Filter {

    final ReportRequestAdapter adapter;

    ReportRequestFilter(ReportRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {

        String filterString = charSequence.toString().toLowerCase();

        FilterResults results = new FilterResults();

        if (filterString != null && filterString.toString().length() > 0) {
            final ArrayList filterList = new ArrayList<>();
            final List<TreeMap<String, String>> filterables = adapter.originalItems;

            final int count = filterables.size();

            TreeMap<String, String> filterableMap;
            for (int i = 0; i < count; i++) {
                filterableMap = filterables.get(i);
                // A TreeMap prints as "{key=value, ...}", so keys count as matches too: the query
                // "photo" matches every row that has a photo key.
                if (filterableMap.toString().toLowerCase().contains(filterString)) {
                    filterList.add(filterableMap);
                }
            }
            results.count = filterList.size();
            results.values = filterList;
        } else {
            // An empty query returns the originalItems list itself, which brings back every row
            // known when the adapter was built.
            synchronized (this) {
                results.values = adapter.originalItems;
                results.count = adapter.originalItems.size();
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

        // filteredItems takes the result, then the adapter is cleared and refilled from it row by
        // row.
        adapter.filteredItems = (ArrayList) filterResults.values;
        adapter.notifyDataSetChanged();
        adapter.clear();

        final int max = adapter.filteredItems.size();
        for (int i = 0; i < max; i++) {
            adapter.add(adapter.filteredItems.get(i));
        }

        adapter.notifyDataSetInvalidated();
    }
}
