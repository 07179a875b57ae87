/*
 * Filters the network maps of ShareToNetworkAdapter by name. performFiltering lowercases the query
 * and keeps each map in allItems whose lowercased name contains it. An empty query returns
 * allItems itself. publishResults then makes that list the adapter's items and refills the adapter
 * from it.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.TreeMap;

class NetworkFilter extends Filter {
    final ShareToNetworkAdapter adapter;

    NetworkFilter(ShareToNetworkAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs on the Filter's worker thread and only reads adapter.allItems. The adapter is changed
     * later, in publishResults, on the UI thread.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        constraint = constraint.toString().toLowerCase();
        FilterResults result = new FilterResults();
        if(constraint != null && constraint.toString().length() > 0)
        {
            ArrayList filteredItems = new ArrayList();
            int mLength=adapter.allItems.size();
            for(int i = 0, l = mLength; i < l; i++)
            {
                TreeMap m = (TreeMap)adapter.allItems.get(i);
                String name = (String)m.get("name");
                name = name.toString().toLowerCase();
                // This is a substring test in lower case, so the query "ne" keeps a map named
                // "Network One".
                if(name.contains(constraint))
                    filteredItems.add(m);
            }
            result.count = filteredItems.size();
            result.values = filteredItems;
        }
        else
        {
            synchronized(this)
            {
                result.values = adapter.allItems;
                result.count = adapter.allItems.size();
            }
        }
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (ArrayList) results.values;
        adapter.clear();
        int mLength=adapter.items.size();
        for(int i = 0, l = mLength; i < l; i++)
            adapter.add(adapter.items.get(i));
        // An empty result invalidates the list instead of reporting a change.
        if (results.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }

}
