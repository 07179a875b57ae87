/*
 * Orders contact maps alphabetically by first name joined to last name, ignoring case.
 */
package com.mireno.world;

import android.util.Log;

import java.util.Comparator;
import java.util.TreeMap;

class ContactNameComparator implements Comparator {
    final RelationShipActivity activity;

    ContactNameComparator(RelationShipActivity activity) {
        this.activity = activity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareContacts((TreeMap) lhs, (TreeMap) rhs);
    }

    public int compareContacts(TreeMap lcontact, TreeMap rcontact) {
        Log.v((String) lcontact.get("first_name") + " "
                + (String) lcontact.get("last_name"), "");
        // The sort key is the lowercased, trimmed first_name followed by the lowercased last_name,
        // compared as strings. For example, Ann Lee gives "annlee" and Anna Bell gives "annabell",
        // so Anna Bell sorts first. Both names must be non-null.
        return (((String) lcontact.get("first_name"))
                .toLowerCase().trim().toString() + ((String) lcontact
                .get("last_name")).toLowerCase())
                .compareTo(((String) rcontact.get("first_name"))
                        .toLowerCase().trim().toString()
                        + ((String) rcontact.get("last_name"))
                        .toLowerCase());
    }
}
