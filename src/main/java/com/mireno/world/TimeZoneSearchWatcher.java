/*
 * Filters the activity's time zone list as the user types in a search field. On each change it
 * rebuilds filteredZones with every zone whose description contains the trimmed query, ignoring
 * case, and gives the list a new adapter over it. It also writes the trimmed query length into
 * lengthHolder, an array shared with the code that created the watcher.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.TreeMap;

class TimeZoneSearchWatcher implements TextWatcher {
    final CreateEventActivity activity;
    /**
     * A one-element array so the length can be read outside this watcher; only index 0 is used.
     */
    final int[] lengthHolder;
    final EditText searchField;
    final ArrayList filteredZones;

    TimeZoneSearchWatcher(CreateEventActivity activity, int[] lengthHolder, EditText searchField, ArrayList filteredZones) {
        this.activity = activity;
        this.lengthHolder = lengthHolder;
        this.searchField = searchField;
        this.filteredZones = filteredZones;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lengthHolder[0] = searchField.getText().toString().trim().length();

        // The caller's list is cleared and refilled in place, so any reference to it sees the
        // current matches.
        filteredZones.clear();
        for (Object time_zone : activity.timeZones) {
            TreeMap time_zone_map = (TreeMap) time_zone;
            String timeZoneDescription = (String) time_zone_map.get("time_zone_description");

            // The length check and the matching both use the trimmed text. Descriptions must not
            // be null.
            if (lengthHolder[0] <= timeZoneDescription.length()) {
                // Example: " Par " trims to "par", length 3; "Europe/Paris" lowercases to
                // "europe/paris", which contains it, so it is kept. An empty query matches every
                // zone.
                if (timeZoneDescription.toLowerCase().contains(searchField.getText().toString().toLowerCase().trim())) {

                    filteredZones.add(time_zone_map);

                }
            }
        }


        // A fresh adapter is set on every change instead of notifying the old one.
        activity.timeZoneList.setAdapter(new TimezoneAdapter(activity, filteredZones));

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
