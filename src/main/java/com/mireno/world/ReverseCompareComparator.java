package com.mireno.world;

import java.util.Comparator;

/**
 * Orders NetworkMember items by group id, largest first.
 */
class ReverseCompareComparator implements Comparator<NetworkMember> {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    ReverseCompareComparator(MyWorldActivity activity) {
        this.activity = activity;
    }
    @Override
    public int compare(NetworkMember city1, NetworkMember city2) {
        return compareReversed(city1,city2);
    }
    /**
     * Arguments are swapped, so group ids sort descending by their own compareTo order.
     */
    public int compareReversed(NetworkMember city1, NetworkMember city2) {
        return city2.getGroupId().compareTo(city1.getGroupId());
    }
}
