/*
 * Narrows the connection list as the user types. performFiltering, which Android runs off the UI
 * thread, matches the lowercased query against each item's name in allItems. publishResults stores
 * the matches as the adapter's filteredList and reloads the adapter's items from them. An empty
 * query brings back every item.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.TreeMap;

class ConnectionFilter extends Filter {
    final ConnectionAdapter adapter;

    ConnectionFilter(ConnectionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * We implement here the filter logic
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // We perform filtering operation
        final FilterResults results = new FilterResults();
        // constraint must be non-null, because toString is called on it before any check; every
        // item also needs a String name.
        final CharSequence SearchString = constraint.toString().toLowerCase();


        if (SearchString != null && SearchString.toString().length() > 0) {

            final ArrayList searchResultsList = new ArrayList();
            int count = adapter.allItems.size();
            for (int i = 0; i < count; i++) {
                TreeMap temp = (TreeMap) adapter.allItems.get(i);
                String data = (String) temp.get("name");

                // Case-insensitive substring match: the query "an" keeps both "Anna" and "Dan".
                if (data.toString().toLowerCase().contains(SearchString)) {
                    searchResultsList.add(temp);
                }
            }

            results.count = searchResultsList.size();
            results.values = searchResultsList;
        }
        else {
            synchronized (this) {
                // The result is the allItems list itself, not a copy, so filteredList then refers
                // to that same list.
                results.values = adapter.allItems;
                results.count = adapter.allItems.size();
            }
        }

        return results;
    }


    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // NOTE: this function is *always* called from the UI thread.

        adapter.filteredList = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
        // The adapter's own items are replaced with the filtered ones, so the row count follows
        // the filter.
        adapter.clear();

        int count = adapter.filteredList.size();
        for (int i = 0; i < count; i++) {
            adapter.add(adapter.filteredList.get(i));
        }

        adapter.notifyDataSetInvalidated();
    }

}
