package com.mireno.world;

import android.widget.Filter;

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
        // The list is cleared in place, and the same list object is returned as the results.
        this.adapter.activity.matchedMembers.removeAll(this.adapter.activity.matchedMembers);
        if (charSequence != null) {

            for (TreeMap contact : (List<TreeMap>) this.adapter.activity.allMembers) {
                if (((String) contact.get("first_name")).toLowerCase(Locale.getDefault()).startsWith(charSequence.toString().toLowerCase(Locale.getDefault())) || ((String) contact.get("last_name")).toLowerCase(Locale.getDefault()).startsWith(charSequence.toString().toLowerCase(Locale.getDefault()))) {
                    adapter.activity.matchedMembers.add(contact);
                }
            }
        }
        filterResults.values = this.adapter.activity.matchedMembers;
        filterResults.count = this.adapter.activity.matchedMembers.size();
        return filterResults;
    }


    @Override // android.widget.Filter
    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        if (filterResults == null || filterResults.count <= 0) {
            this.adapter.activity.displayedMembers.removeAll(this.adapter.activity.displayedMembers);
            this.adapter.notifyDataSetInvalidated();
            return;
        }
        adapter.activity.displayedMembers.removeAll(adapter.activity.displayedMembers);
        adapter.activity.displayedMembers.addAll((Collection) filterResults.values);
        this.adapter.activity.filteredMembers.removeAll(this.adapter.activity.filteredMembers);
        this.adapter.activity.filteredMembers.addAll((Collection) filterResults.values);
        this.adapter.notifyDataSetChanged();
    }
}
