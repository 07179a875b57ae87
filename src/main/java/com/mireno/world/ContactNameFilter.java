/*
 * Filter behind UnassignedNetworkMemberAdapter.getFilter. performFiltering picks the members of
 * the activity's allMembers whose first or last name starts with the query, ignoring case.
 * publishResults then copies that selection into the activity's matchedMembers, displayedMembers
 * and filteredMembers before notifying the adapter. Android's Filter runs performFiltering on a
 * worker thread and publishResults on the UI thread, so the shared lists are changed only on the
 * UI thread.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/*package */ class ContactNameFilter extends Filter {
    final UnassignedNetworkMemberAdapter adapter;

    ContactNameFilter(UnassignedNetworkMemberAdapter unassignedNetworkMemberAdapter) {
        this.adapter = unassignedNetworkMemberAdapter;
    }

    @Override // android.widget.Filter
    protected Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // Matches are collected into a new list, which is returned as the results.
        List matched = new ArrayList();
        // A null query yields an empty result, which publishResults treats as no match, so the
        // displayed list is cleared.
        if (charSequence != null) {

            for (TreeMap contact : (List<TreeMap>) this.adapter.activity.allMembers) {
                // Both sides are lowercased with the default locale before the prefix test; for
                // example, the query "Jo" matches first_name "john" or last_name "Jones", but not
                // "Bojo".
                if (((String) contact.get("first_name")).toLowerCase(Locale.getDefault()).startsWith(charSequence.toString().toLowerCase(Locale.getDefault())) || ((String) contact.get("last_name")).toLowerCase(Locale.getDefault()).startsWith(charSequence.toString().toLowerCase(Locale.getDefault()))) {
                    matched.add(contact);
                }
            }
        }
        filterResults.values = matched;
        filterResults.count = matched.size();
        return filterResults;
    }


    @Override // android.widget.Filter
    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // matchedMembers is emptied in both branches; filteredMembers is cleared only when
        // something matched.
        this.adapter.activity.matchedMembers.removeAll(this.adapter.activity.matchedMembers);
        // With no matches, displayedMembers is emptied and the adapter is invalidated, while
        // filteredMembers keeps its previous contents.
        if (filterResults == null || filterResults.count <= 0) {
            this.adapter.activity.displayedMembers.removeAll(this.adapter.activity.displayedMembers);
            this.adapter.notifyDataSetInvalidated();
            return;
        }
        this.adapter.activity.matchedMembers.addAll((Collection) filterResults.values);
        adapter.activity.displayedMembers.removeAll(adapter.activity.displayedMembers);
        adapter.activity.displayedMembers.addAll((Collection) filterResults.values);
        this.adapter.activity.filteredMembers.removeAll(this.adapter.activity.filteredMembers);
        this.adapter.activity.filteredMembers.addAll((Collection) filterResults.values);
        this.adapter.notifyDataSetChanged();
    }
}
