package com.mireno.world;

import java.util.Comparator;

/**
 * Orders news feed items by posted datetime, latest first.
 */
class ReverseCompareComparator implements Comparator<NewsFeedItem> {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    ReverseCompareComparator(MyWorldActivity activity) {
        this.activity = activity;
    }
    @Override
    public int compare(NewsFeedItem item1, NewsFeedItem item2) {
        return compareReversed(item1,item2);
    }
    /**
     * Arguments are swapped, so posted datetimes sort descending by their own compareTo order.
     */
    public int compareReversed(NewsFeedItem item1, NewsFeedItem item2) {
        return item2.getPostedDatetime().compareTo(item1.getPostedDatetime());
    }
}
