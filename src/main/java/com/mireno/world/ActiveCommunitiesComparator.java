/*
 * Orders community entries, each a TreeMap, by their "name" value without regard to case. Entries
 * with no name sort after every named entry. compare casts both arguments and passes them to
 * compareByName.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class ActiveCommunitiesComparator implements Comparator {
    final ActiveCommunitiesActivity activity;

    ActiveCommunitiesComparator(ActiveCommunitiesActivity activeCommunitiesActivity) {
        this.activity = activeCommunitiesActivity;
    }

    public int compare(Object obj, Object obj2) {
        return compareByName((TreeMap) obj, (TreeMap) obj2);
    }

    public int compareByName(TreeMap treeMap, TreeMap treeMap2) {
        if (treeMap.get("name") == null && treeMap2.get("name") == null) {
            return 0;
        }
        if (treeMap.get("name") == null) {
            return 1;
        }
        if (treeMap2.get("name") == null) {
            return -1;
        }
        // Both names are lowercased before comparing, so "alpha" sorts before "Beta" and "beta"
        // ties with "Beta".
        return ((String) treeMap.get("name")).toLowerCase().compareTo(((String) treeMap2.get("name")).toLowerCase());
    }
}
