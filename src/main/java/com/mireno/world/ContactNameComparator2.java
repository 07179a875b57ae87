/*
 * Orders ContactInfo objects by first and last name joined without a space, ignoring case.
 */
package com.mireno.world;

import com.mireno.world.model.ContactInfo;

import java.util.Comparator;

class ContactNameComparator2 implements Comparator {
    final VaultActivity activity;

    ContactNameComparator2(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object contact1, Object contact2) {
        return compareContacts((ContactInfo) contact1, (ContactInfo) contact2);
    }

    public int compareContacts(ContactInfo contact1 , ContactInfo contact2) {
        // For example Ann Lee gives annlee and Anna Bell gives annabell, so Anna Bell sorts first.
        String name1 = contact1.getFirstName() + contact1.getLastName();
        String name2 = contact2.getFirstName() + contact2.getLastName();
        return name1.toLowerCase().compareTo(name2.toLowerCase());
    }
}
