/*
 * Narrows the rows of CommunityListAdapter4 to communities whose name contains the typed text,
 * ignoring case. performFiltering builds the list of matches from the adapter's allItems.
 * publishResults then stores that list as displayedItems, sorts it with the activity's
 * dateComparator and refills the adapter from it.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

class CommunityFilter2 extends Filter {
    final CommunityListAdapter4 adapter;

    CommunityFilter2(CommunityListAdapter4 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterText) {
        String originalText = filterText.toString().toLowerCase();
        FilterResults results = new FilterResults();

        // We implement here the filter logic
        if (originalText == null || originalText.toString().length() <= 0) {
            // No filter text: return the full list
            synchronized (this) {
                // Empty text returns the allItems list object itself, not a copy, so the sort in
                // publishResults reorders allItems too.
                results.values = this.adapter.allItems;
                results.count = this.adapter.allItems.size();
            }
        } else {
            // We perform filtering operation
            ArrayList<TreeMap> nPlanetList = new ArrayList<TreeMap>();

            for (int a = 0, size = this.adapter.allItems.size(); a < size; a++) {
                TreeMap p = (TreeMap) this.adapter.allItems.get(a);

                // Each map's name must be non-null. For example, typing "Ne" becomes "ne" and
                // matches both "New Club" and "Dinner Group".
                if (((String) p.get("name"))
                        .toString().toLowerCase()
                        .contains(originalText)) {
                    nPlanetList.add(p);
                }
            }

            // Return the matching items
            results.count = nPlanetList.size();
            results.values = nPlanetList;
        }

        return results;
    }

    /*
     * We publish the results, it refresh the adapter
     */
    @Override
    protected void publishResults(CharSequence filterText, FilterResults results) {
        // The filter results hold the list of items to display
        this.adapter.displayedItems = (ArrayList) results.values;
        Collections.sort(this.adapter.displayedItems,
                this.adapter.activity.dateComparator);
        this.adapter.notifyDataSetChanged();
        // The ArrayAdapter's own item list is emptied and refilled from displayedItems, so its
        // count and order match the sorted result.
        this.adapter.clear();
        for (int a = 0, size = this.adapter.displayedItems.size(); a < size; a++) {
            this.adapter.add(this.adapter.displayedItems.get(a));
        }
        this.adapter.notifyDataSetInvalidated();
    }
}
