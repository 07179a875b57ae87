/*
 * Filter behind ContactListAdapter's search. performFiltering builds a new list of the activity's
 * nonSelfMembers whose first or last name starts with the typed text. publishResults then copies
 * those matches into the activity's memberList and filteredMembers and refreshes the adapter.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

class ContactFilter extends Filter
{
    final ContactListAdapter adapter;

    ContactFilter(ContactListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    protected FilterResults performFiltering(CharSequence charsequence)
    {
        FilterResults filterresults = new FilterResults();
        // Matches are collected into a new list on every pass, which the result holds.
        ArrayList resultList = new ArrayList();
        // A null query gives an empty result, and publishResults treats that the same as no
        // matches.
        if (charsequence != null) {
            TreeMap treemap = null;
            for (Iterator iterator = adapter.activity.nonSelfMembers.iterator(); iterator.hasNext();) {
                treemap = (TreeMap)iterator.next();
                // Matching is a case-insensitive prefix test in the default locale on either name.
                // For example, "AN" matches a first name starting "an" or "An".
                if (((String)treemap.get("first_name")).toLowerCase(Locale.getDefault()).startsWith(charsequence.toString().toLowerCase(Locale.getDefault())) || ((String)treemap.get("last_name")).toLowerCase(Locale.getDefault()).startsWith(charsequence.toString().toLowerCase(Locale.getDefault())) ) {
                    resultList.add(treemap);
                }
            }
        }
        filterresults.values = resultList;
        filterresults.count = resultList.size();
        return filterresults;
    }

    protected void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        if (filterresults != null && filterresults.count > 0) {
            // Calling removeAll with the list itself empties it before the matches are added, so
            // both lists end up holding only the current matches.
            adapter.activity.memberList.removeAll(adapter.activity.memberList);
            adapter.activity.memberList.addAll((Collection)filterresults.values);
            adapter.activity.filteredMembers.removeAll(adapter.activity.filteredMembers);
            adapter.activity.filteredMembers.addAll((Collection)filterresults.values);
            adapter.notifyDataSetChanged();
        } else {
            // With no matches only memberList is emptied. filteredMembers keeps its previous
            // contents.
            adapter.activity.memberList.removeAll(adapter.activity.memberList);
            adapter.notifyDataSetInvalidated();
        }
    }
}
