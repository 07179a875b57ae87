package com.mireno.world;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares communities by name, ignoring case
 */
class OwnCommunityNameComparator2 implements Comparator {

    final OwnCommunitiesFragment2 fragment;

    OwnCommunityNameComparator2(OwnCommunitiesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareNames((Map) obj1, (Map) obj2);
    }

    /**
     * Compares objects by community names
     * @return comparison result of the lower-cased names
     */
    public int compareNames(Map obj1, Map obj2) {
        // Case-insensitive order by "name", e.g. "alpha" sorts before "Beta". A missing name
        // throws NullPointerException.
        String firstName = ((String) obj1.get("name")).toLowerCase();
        String secondName = ((String) obj2.get("name")).toLowerCase();
        return firstName.compareTo(secondName);
    }

}
