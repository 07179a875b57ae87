/*
 * Orders string maps by their "name" value without regard to case, placing maps that lack a name
 * after all named ones.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class TreeMapNameComparator implements Comparator
{
    TreeMapNameComparator(final RecentCommunitiesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object o1, Object o2)
    {
        return compareNames((TreeMap<String, String>) o1, (TreeMap<String, String>) o2);
    }

    public int compareNames(final TreeMap<String, String> o1, final TreeMap<String, String> o2)
    {
        // Example: a map without a name compared with one named "b" returns 1, so the unnamed map
        // sorts later; two unnamed maps compare equal.
        if(o1.get("name") == null && o2.get("name") == null)
        {
            return 0;
        }
        else if(o1.get("name") == null)
        {
            return 1;
        }
        else if(o2.get("name") == null)
        {
            return -1;
        }
        else
        {
            return o1.get("name").toLowerCase().compareTo(o2.get("name").toLowerCase());
        }
    }

    final RecentCommunitiesActivity activity;
}
