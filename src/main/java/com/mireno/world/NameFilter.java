/*
 * Filters the country list for CollaborationSearchAdapter by checking whether each name contains
 * the typed text, ignoring case. It then shows or hides the result list depending on whether
 * anything matched. It searches countryList whatever the adapter's mode is.
 */
package com.mireno.world;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class NameFilter extends Filter {

    final CollaborationSearchAdapter adapter;

    NameFilter(CollaborationSearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        constraint = constraint.toString().toLowerCase();
        FilterResults result = new FilterResults();
        if (constraint != null && constraint.toString().length() > 0) {
            List filt = new ArrayList();
            int count = adapter.collaboration.countryList.size();
            for (int i = 0; i < count; i++) {
                List items = adapter.collaboration.countryList;
                TreeMap namePair = (TreeMap) items.get(i);
                // Both sides are lowercased, so "ger" matches both "Germany" and "Algeria".
                if (((String) namePair.get("name")).toLowerCase().contains(constraint)) {
                    filt.add(items.get(i));
                }
            }
            result.count = filt.size();
            result.values = filt;
        }
        else
        {
            synchronized(this)
            {
                // Empty text yields countryList itself as the result, not a copy.
                result.values = adapter.collaboration.countryList;
                result.count = adapter.collaboration.countryList.size();
            }
        }

        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // filteredItems is replaced by the result list. The check below hides searchResultList
        // when nothing matched.
        adapter.filteredItems = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
        if (adapter.filteredItems.size() != 0) {
            adapter.collaboration.searchResultList.setVisibility(View.VISIBLE);
        } else {
            adapter.collaboration.searchResultList.setVisibility(View.GONE);
        }

    }
}
