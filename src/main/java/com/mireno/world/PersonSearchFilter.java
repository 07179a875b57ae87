/*
 * Filter behind the connection suggestions: performFiltering picks connections from
 * activity.pendingSelections whose name contains the query, ignoring case, and publishResults
 * copies the picks into activity.pendingKeywords and the adapter.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.TreeMap;

class PersonSearchFilter extends Filter
{
    final PersonSearchAdapter adapter;
    PersonSearchFilter(final PersonSearchAdapter personsearchadapter)
    {
        super();
        adapter = personsearchadapter;
    }

    protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
    {
        // The query is lowered once so the per-name contains check is case-insensitive.
        charsequence = charsequence.toString().toLowerCase();
        android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
        if (charsequence != null && charsequence.toString().length() > 0)
        {
            ArrayList arraylist = new ArrayList();
            int size = adapter.activity.pendingSelections.size();
            for (int i = 0; i < size; i++)
            {
                TreeMap treemap = (TreeMap)adapter.activity.pendingSelections.get(i);
                // Example: query jo matches John and Major, since both contain jo after lowering
                // case.
                if (((String)treemap.get("name")).toString().toLowerCase().contains(charsequence))
                {
                    arraylist.add(treemap);
                }
            }

            filterresults.count = arraylist.size();
            filterresults.values = arraylist;
        } else
        {
            // An empty query returns pendingSelections itself rather than a copy, so
            // pendingKeywords then refers to that same list.
            synchronized (this)
            {
                filterresults.values = adapter.activity.pendingSelections;
                filterresults.count = adapter.activity.pendingSelections.size();
            }
        }
        return filterresults;
    }

    protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
    {
        adapter.activity.pendingKeywords = (ArrayList)filterresults.values;
        adapter.notifyDataSetChanged();
        // Clearing the adapter empties its own list only; pendingSelections stays full because it
        // is a separate list.
        adapter.clear();
        int size = adapter.activity.pendingKeywords.size();
        for (int i = 0; i < size; i++)
        {
            adapter.add(adapter.activity.pendingKeywords.get(i));
        }

        adapter.notifyDataSetInvalidated();
    }
}
