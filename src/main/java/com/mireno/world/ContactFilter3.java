/*
 * Filters the activity's typeFilteredContacts by name prefix for a ContactAdapter and pushes the
 * matches back into the activity's lists. performFiltering builds the match list, and
 * publishResults then copies it into visibleContacts and searchResults. It also sorts
 * visibleContacts with contactComparator and notifies the adapter.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.TreeMap;

class ContactFilter3 extends Filter {

    final ContactAdapter adapter ;

    ContactFilter3(ContactAdapter adapter) {
        this.adapter = adapter ;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();
        // A fresh list is filled for each pass, and that same list is handed back as
        // results.values. A null constraint therefore yields an empty result.
        ArrayList<TreeMap> matches = new ArrayList<TreeMap>();
        if (constraint != null) {

            // Each contact is a TreeMap expected to hold String first_name and last_name values. A
            // contact matches when the constraint is a case-insensitive prefix of either name,
            // using the default locale, so "jo" matches "John" or "Jones".
            for (TreeMap contact : (ArrayList<TreeMap>) adapter.activity.typeFilteredContacts) {
                String firstName = (String) contact.get("first_name") ;
                String lastName = (String) contact.get("last_name") ;
                if (firstName.toLowerCase(Locale.getDefault()).startsWith(constraint.toString().toLowerCase(Locale.getDefault())) ||
                        lastName.toLowerCase(Locale.getDefault()).startsWith(constraint.toString().toLowerCase(Locale.getDefault())))  {
                    matches.add(contact);
                }
            }

        }

        results.values = matches;
        results.count = matches.size();
        return results;

    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // With no matches, visibleContacts is emptied and the adapter is invalidated, while
        // searchResults keeps the previous matches. Calling removeAll with a list's own contents
        // clears that list.
        if(results != null && results.count > 0){
            adapter.activity.visibleContacts.removeAll(adapter.activity.visibleContacts) ;
            adapter.activity.visibleContacts.addAll((Collection) results.values);
            adapter.activity.searchResults.removeAll(adapter.activity.searchResults);
            adapter.activity.searchResults.addAll((Collection) results.values);
            adapter.notifyDataSetChanged();
        } else {
            adapter.activity.visibleContacts.removeAll(adapter.activity.visibleContacts) ;
            adapter.notifyDataSetInvalidated();
        }
        Collections.sort(adapter.activity.visibleContacts, adapter.activity.contactComparator );

    }
}
