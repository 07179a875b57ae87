package com.mireno.world;

import com.mireno.world.model.DuplicateContacts;

import java.util.TreeMap;

/**
 * The duplicate groups by contact id, as the shared DuplicateContacts holds them.
 */
public class ContactRegistry {

    public static TreeMap getDuplicates() {
        return DuplicateContacts.getInstance(EnvoyUtils.appContext).getGroups();
    }
}
