/*
 * Orders TreeMap rows by their "name" value, using case-sensitive String.compareTo.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class NameMapComparator implements Comparator {
    final InsightCollaboration collaboration;

    NameMapComparator(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByName((TreeMap) obj, (TreeMap) obj2);
    }

    public int compareByName(TreeMap treeMap, TreeMap treeMap2) {
        // Both maps must hold a String under "name". A missing key gives null, and comparing it
        // throws NullPointerException. Uppercase letters sort before lowercase ones, so "Zoe"
        // comes before "adam".
        return ((String) treeMap.get("name")).compareTo((String) treeMap2.get("name"));
    }
}
