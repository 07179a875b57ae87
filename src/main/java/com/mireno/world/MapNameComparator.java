/*
 * Orders maps alphabetically by their "name" value, ignoring case, through the raw Comparator
 * interface.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.Map;

class MapNameComparator implements Comparator
{
    MapNameComparator(final RecentCommunitiesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object o1, Object o2)
    {
        return compareNames((Map<String, Object>) o1, (Map<String, Object>) o2);
    }

    public int compareNames(final Map<String, Object> o1, final Map<String, Object> o2)
    {
        // Both names must be non-null Strings: a missing name throws NullPointerException, and
        // another type throws ClassCastException. Example: "apple" sorts before "Banana".
        return ((String) o1.get("name")).toLowerCase().compareTo(((String) o2.get("name")).toLowerCase());
    }

    final RecentCommunitiesActivity activity;
}
