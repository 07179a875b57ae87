/*
 * Sorts community maps alphabetically by their name value, ignoring case, so "alpha" comes before
 * "Beta"; each object compared must be a Map with a non-null name.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.Map;

class ActiveCommunitiesComparator2 implements Comparator {
    final ActiveCommunitiesActivity activity;

    ActiveCommunitiesComparator2(ActiveCommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByName((Map) arg0, (Map) arg1);
    }

    public int compareByName(Map<String, String> community1, Map<String, String> community2) {

        return community1.get("name").toLowerCase().compareTo(community2.get("name").toLowerCase());

    }
}
