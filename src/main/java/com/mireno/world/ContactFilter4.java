/*
 * Filters the vault adapter's full contacts list by a case-insensitive substring of each "first
 * last" name. The matches are published into activity.searchResults, which VaultContactsAdapter
 * reads for its rows. performFiltering runs on Filter's worker thread and only reads contacts.
 * publishResults runs on the UI thread, replaces searchResults, then calls notifyDataSetChanged.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import com.mireno.world.model.ContactInfo;

class ContactFilter4 extends Filter {
    final VaultContactsAdapter adapter;

    ContactFilter4(VaultContactsAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // constraint must be non-null. An empty constraint keeps every contact, since every string
        // contains the empty string.
        String filterString = constraint.toString().toLowerCase();

        FilterResults results = new FilterResults();

        final List<ContactInfo> list = adapter.contacts;

        int count = list.size();
        final ArrayList<ContactInfo> filteredList = new ArrayList<ContactInfo>(count);

        String filterableString;

        for (int i = 0; i < count; i++) {
            // For example, first "Ana" and last "Lee" give "ana lee", which matches "a l" or
            // "LEE".
            filterableString = (list.get(i).getFirstName() + " " + list.get(i).getLastName());
            if (filterableString.toLowerCase().contains(filterString)) {
                filteredList.add(list.get(i));
            }
        }

        results.values = filteredList;
        results.count = filteredList.size();

        return results;
    }
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.activity.searchResults = (ArrayList<ContactInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
