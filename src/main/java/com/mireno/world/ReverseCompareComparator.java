package com.mireno.world;

import java.util.Comparator;

/**
 * Orders NetworkMember items by posted datetime, latest first.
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
     * Arguments are swapped, so posted datetimes sort descending by their own compareTo order.
     */
    public int compareReversed(NetworkMember city1, NetworkMember city2) {
        return city2.getPostedDatetime().compareTo(city1.getPostedDatetime());
    }
}
