/*
 * Orders person maps by first_name and, when first names match, by last_name, both ignoring case.
 * For example, "ann Lee" sorts before "Ann Moss". Both keys must hold strings in every map
 * compared.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class NameComparator implements Comparator {
    final LikeActivity activity;

    NameComparator(LikeActivity likeactivity) {
        super();
        activity = likeactivity;
    }

    public int compare(Object obj, Object obj1) {
        return compareByName((TreeMap)obj, (TreeMap)obj1);
    }

    public int compareByName(TreeMap treemap, TreeMap treemap1) {
        int i = ((String)treemap.get("first_name")).compareToIgnoreCase((String)treemap1.get("first_name"));
        if (i == 0) {
            i = ((String)treemap.get("last_name")).compareToIgnoreCase((String)treemap1.get("last_name"));
        }
        return i;
    }
}
