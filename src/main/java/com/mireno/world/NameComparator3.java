/*
 * Orders recipient maps by their "name" string using String.compareTo, which compares by character
 * code, so "Zoe" sorts before "adam".
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class NameComparator3
    implements Comparator
{

    final CreateMessageActivity activity;

    NameComparator3(CreateMessageActivity createmessageactivity)
    {
        super();
        activity = createmessageactivity;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareByName((TreeMap)obj, (TreeMap)obj1);
    }

    public int compareByName(TreeMap treemap, TreeMap treemap1)
    {
        // Both maps need a non-null String "name", or compare throws.
        return ((String)treemap.get("name")).compareTo((String)treemap1.get("name"));
    }
}
