/*
 * Writes into the shared DuplicateContacts instance: each setter stores a fresh copy of the
 * collection it is given, while the counts pass straight through. Every call looks the instance up
 * again, so after clear() the next call reaches whatever getInstance then returns.
 */
package com.mireno.world;

import com.mireno.world.model.DuplicateContacts;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hands the parsed duplicates of DuplicateResolutionListActivity to the shared DuplicateContacts that
 * DuplicateListingActivity and the merge screens read.
 */
public class DuplicateDataHolder {

    private static DuplicateContacts duplicateContacts() {
        // Reads the static EnvoyUtils.appContext, so some earlier call must already have stored a
        // context there.
        return DuplicateContacts.getInstance(EnvoyUtils.appContext);
    }

    public static void setGroups(Map groups) {
        // The groups are copied into a TreeMap, so later changes to the caller's map have no
        // effect here, and the groups stay sorted by key.
        duplicateContacts().setGroups(new TreeMap(groups));
    }

    public static void setCleanContactIds(List<String> ids) {
        // Each list is copied the same way, so the holder never shares the caller's list object.
        duplicateContacts().setCleanContactIds(new ArrayList<String>(ids));
    }

    public static void setProbableContactIds(List<String> ids) {
        duplicateContacts().setProbableContactIds(new ArrayList<String>(ids));
    }

    public static void setPossibleContactIds(List<String> ids) {
        duplicateContacts().setPossibleContactIds(new ArrayList<String>(ids));
    }

    public static void setCleanMerges(List<JSONObject> merges) {
        duplicateContacts().setCleanMerges(new ArrayList(merges));
    }

    public static void setProbableMerges(List<JSONObject> merges) {
        duplicateContacts().setProbableMerges(new ArrayList(merges));
    }

    public static void setPossibleMerges(List<JSONObject> merges) {
        duplicateContacts().setPossibleMerges(new ArrayList(merges));
    }

    public static void setCleanCount(int count) {
        duplicateContacts().setCleanCount(count);
    }

    public static void setProbableCount(int count) {
        duplicateContacts().setProbableCount(count);
    }

    public static void setPossibleCount(int count) {
        duplicateContacts().setPossibleCount(count);
    }

    public static int getCleanCount() {
        return duplicateContacts().getCleanCount();
    }

    public static int getProbableCount() {
        return duplicateContacts().getProbableCount();
    }

    public static int getPossibleCount() {
        return duplicateContacts().getPossibleCount();
    }

    /** Forgets the last result. */
    public static void clear() {
        // Needs no context, unlike every other method here.
        DuplicateContacts.clearInstance();
    }
}
