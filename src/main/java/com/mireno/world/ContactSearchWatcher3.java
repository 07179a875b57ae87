/*
 * Filters a country list as the user types. On each text change it rebuilds the activity's name
 * and id lists and the caller's result list, then gives the list view a new adapter. Every array
 * and list is read at the same index, so names, secondaryNames and the activity's countryCodeList
 * must line up entry by entry. The count array and the result list belong to the caller, which
 * sees their new contents after each change.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

class ContactSearchWatcher3 implements TextWatcher {
    final AddContactsActivity activity;
    final int matchCounts[];
    final String names[];
    final ListView listView;
    final EditText searchBox;
    final ArrayList resultIds;
    final String secondaryNames[];

    ContactSearchWatcher3(AddContactsActivity addconstantsactivity, int counts[], EditText edittext, ArrayList arraylist, String allNames[], String allSecondaryNames[],
                          ListView listview) {
        activity = addconstantsactivity;

        matchCounts = counts;
        searchBox = edittext;
        resultIds = arraylist;
        names = allNames;
        secondaryNames = allSecondaryNames;
        listView = listview;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Holds the trimmed query length. The caller sees it through the shared array.
        matchCounts[0] = searchBox.getText().toString().trim().length();
        // All three result lists are cleared first, so a new query never adds to the previous
        // query's matches.
        activity.countryNameList.clear();
        activity.countryIdList.clear();
        resultIds.clear();
        // An empty or blank query has length 0, and every name contains "", so every entry comes
        // back.
        for (int j1 = 0; j1 < names.length; j1++) {
            // A name matches if it is at least as long as the trimmed query and contains the
            // trimmed query, ignoring case. Example: "an" matches "France".
            if (matchCounts[0] <= names[j1].length() && names[j1].toLowerCase().contains(searchBox.getText().toString().toLowerCase().trim())) {
                activity.countryNameList.add(names[j1]);
                activity.countryIdList.add(secondaryNames[j1]);
                resultIds.add(activity.countryCodeList.get(j1));
            }
        }
        // A new adapter is built on each keystroke, and the activity's current selection is passed
        // to it.
        listView.setAdapter(new AlertListAdapter(activity, activity.countryNameList, activity.selectedCountryPosition));
    }
}
