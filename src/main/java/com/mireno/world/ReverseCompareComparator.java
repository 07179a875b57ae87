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
    public int compare(NetworkMember item1, NetworkMember item2) {
        return compareReversed(item1,item2);
    }
    /**
     * Arguments are swapped, so posted datetimes sort descending by their own compareTo order.
     */
    public int compareReversed(NetworkMember item1, NetworkMember item2) {
        return item2.getPostedDatetime().compareTo(item1.getPostedDatetime());
    }
}
