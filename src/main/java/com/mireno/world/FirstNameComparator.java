/*
 * Orders member maps by their "first_name" values, ignoring case. For example, "alice" sorts
 * before "Bob" because it is compared with "bob".
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class FirstNameComparator implements Comparator {
    final NetworkMemberListActivity activity;

    FirstNameComparator(NetworkMemberListActivity activity) {
        this.activity=activity;
    }
    @Override
    public int compare(Object lhs, Object rhs){
        return compareFirstNames((TreeMap<String, Object>) lhs, (TreeMap<String, Object>) rhs);
    }
    public  int compareFirstNames (TreeMap<String, Object> o1, TreeMap<String, Object> o2) {
        return ((String) o1.get("first_name")).toLowerCase().compareTo(((String) o2.get("first_name")).toLowerCase());
    }

}
