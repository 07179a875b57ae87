/*
 * Comparator that orders comment maps by their "commented_datetime" string in ascending order.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class CommentedDateComparator implements Comparator {

    final MessageDetailViewActivityChange activity;

    CommentedDateComparator(MessageDetailViewActivityChange activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareCommentedDate(
                (TreeMap<String, String>) first,
                (TreeMap<String, String>) second);
    }

    public int compareCommentedDate(TreeMap<String, String> map1, TreeMap<String, String> map2) {
        // This is plain String comparison, so chronological order holds only when the stamps are
        // zero-padded with the largest unit first.
        return map1.get("commented_datetime").compareTo(map2.get("commented_datetime"));
    }

}
