/*
 * Narrows the adapter's post-type rows with a case-insensitive substring match on "post_type".
 * performFiltering builds the result from allItems. publishResults stores it as the adapter's
 * filteredItems and refills the base adapter with the same rows, so the count and the row data
 * agree.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.TreeMap;

class CommunityCategoryFilter extends Filter {

	final CommunityCategoryAdapter adapter;

	CommunityCategoryFilter(CommunityCategoryAdapter communityCategoryAdapter) {
		adapter = communityCategoryAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		CharSequence filterString = constraint.toString().toLowerCase();

		FilterResults results = new FilterResults();
		// An empty constraint returns the allItems list itself as the result, not a copy.
		if (filterString == null || filterString.toString().length() <= 0) {
			synchronized (this) {
				results.values = adapter.allItems;
				results.count = adapter.allItems.size();
			}
		} else {
            ArrayList<TreeMap<String,String>> tempResult = new ArrayList<>();
            int count = adapter.allItems.size();

            for (int i = 0; i < count; i++) {
                TreeMap<String,String> treeMap =  adapter.allItems.get(i);
                // Both sides are lower-cased, so the match ignores case; e.g. typing "Ev" becomes
                // "ev", which matches a row "Events".
                if (treeMap.get("post_type").toString().toLowerCase()
                        .contains(filterString))
                    tempResult.add(treeMap);

            }
            results.values = tempResult;
            results.count = tempResult.size();
        }

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.filteredItems = (ArrayList<TreeMap<String,String>>) results.values;
		adapter.notifyDataSetChanged();
		// The base adapter is cleared and refilled with the same rows, so getView's positions line
		// up with filteredItems.
		adapter.clear();
		int count = adapter.filteredItems.size();
		for (int i = 0; i < count; i++)
			adapter.add(adapter.filteredItems.get(i));
		adapter.notifyDataSetInvalidated();
	}
}
