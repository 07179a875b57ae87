/*
 * Filters recipient suggestions by a case-insensitive substring match of each entry's "name"
 * against activity.originalList. performFiltering builds the list of matches, and publishResults
 * stores it in activity.filteredRecipients, reloads the adapter from it and shows the drop-down
 * when anything matched.
 */
package com.mireno.world;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.TreeMap;

class CommunityFilter4 extends Filter {

    final CommunityArrayAdapter adapter;

    CommunityFilter4(CommunityArrayAdapter communityarrayadapter) {
        super();
        adapter = communityarrayadapter;
    }

    protected FilterResults performFiltering(CharSequence charsequence) {
        // The query and each name are both lower-cased, so "ann" matches "JoAnna".
        charsequence = charsequence.toString().toLowerCase();
        FilterResults filterresults = new FilterResults();
        // An empty query returns originalList itself rather than a copy, so filteredRecipients
        // then refers to the same list object.
        if (charsequence != null && charsequence.toString().length() > 0) {
            ArrayList arraylist = new ArrayList();
            int i = adapter.activity.originalList.size();
            for (int j = 0; j < i; j++) {
                TreeMap treemap = (TreeMap) adapter.activity.originalList.get(j);
                // Every entry needs a String "name"; a missing one throws NullPointerException.
                if (((String) treemap.get("name")).toString().toLowerCase().contains(charsequence)) {
                    arraylist.add(treemap);
                }
            }
            filterresults.count = arraylist.size();
            filterresults.values = arraylist;
        } else {
            synchronized (this) {
                filterresults.values = adapter.activity.originalList;
                filterresults.count = adapter.activity.originalList.size();
            }
        }
        return filterresults;
    }

    protected void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        adapter.activity.filteredRecipients = (ArrayList)filterresults.values;
        adapter.notifyDataSetChanged();
        adapter.clear();
        // The drop-down is only made visible here, never hidden, so an empty result leaves its
        // visibility as it was.
        if(adapter.activity.filteredRecipients.size() > 0)
            adapter.activity.dropDownList.setVisibility(View.VISIBLE);
        int i = adapter.activity.filteredRecipients.size();
        for(int j = 0; j < i; j++)
            adapter.add(adapter.activity.filteredRecipients.get(j));

        // The items are rebuilt one by one from filteredRecipients, so the adapter shows exactly
        // the filtered entries.
        adapter.notifyDataSetInvalidated();
    }
}
