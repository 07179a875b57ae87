/*
 * Orders community maps by their "name" values, ignoring case.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares names
 */
class CommunityNameComparator2 implements Comparator {

    final SubscribedCommunitiesActivity activity;

    CommunityNameComparator2(SubscribedCommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareNames((Map) obj1, (Map) obj2);
    }

    /**
     * Compares names in map
     * @return integer
     */
    public int compareNames(Map map1, Map map2) {
        // Both names are lower-cased before compareTo, so "alpha" sorts before "Beta". Each map
        // needs a non-null String under "name".
        return ((String) map1.get("name")).toLowerCase().compareTo(((String) map2.get("name")).toLowerCase());
    }

}
