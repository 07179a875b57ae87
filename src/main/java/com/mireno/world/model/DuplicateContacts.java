/*
 * Holds the duplicate contacts in one shared object: getInstance creates it on first call and
 * returns it afterwards, and clearInstance discards it so the next call starts empty. The
 * collections start as new empty ones on each new object, and the three counts are set separately
 * from the list sizes. Setters keep the references given and getters return them, so all callers
 * share the same lists.
 */
package com.mireno.world.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The duplicate contacts found on the server, kept between the duplicate listing and the merge
 * screens (BaseActivity.duplicateData): the groups by contact id, the three lists of the listing
 * (clean merges, probable merges, possible matches) with their counts, and the contact ids of
 * each list.
 */
public class DuplicateContacts {
    private static DuplicateContacts instance;

    /**
     * Raw TreeMap ordered by its keys' natural order; every key put in must be comparable with the
     * others, or put throws ClassCastException.
     */
    private TreeMap groups = new TreeMap();
    private ArrayList cleanMerges = new ArrayList();
    private ArrayList probableMerges = new ArrayList();
    private ArrayList possibleMerges = new ArrayList();
    private ArrayList<String> cleanContactIds = new ArrayList<String>();
    private ArrayList<String> probableContactIds = new ArrayList<String>();
    private ArrayList<String> possibleContactIds = new ArrayList<String>();
    /**
     * Counts start at 0 and are set on their own; nothing ties them to the size of the matching
     * list.
     */
    private int cleanCount;
    private int probableCount;
    private int possibleCount;

    private DuplicateContacts() {
    }

    /**
     * Static synchronized, so two threads calling it first together still get one object.
     */
    public static synchronized DuplicateContacts getInstance(Context context) {
        if (instance == null) {
            instance = new DuplicateContacts();
        }
        return instance;
    }

    /** Drops everything; the next getInstance starts empty. */
    public static synchronized void clearInstance() {
        // Replaces nothing in place: a caller still holding the old object keeps its data, while
        // later getInstance calls get a fresh, empty one.
        instance = null;
    }

    /** The duplicate groups by contact id. */
    public TreeMap getGroups() {
        return groups;
    }

    public void setGroups(TreeMap groups) {
        this.groups = groups;
    }

    public ArrayList getCleanMerges() {
        return cleanMerges;
    }

    public void setCleanMerges(ArrayList cleanMerges) {
        this.cleanMerges = cleanMerges;
    }

    public ArrayList getProbableMerges() {
        return probableMerges;
    }

    public void setProbableMerges(ArrayList probableMerges) {
        this.probableMerges = probableMerges;
    }

    public ArrayList getPossibleMerges() {
        return possibleMerges;
    }

    public void setPossibleMerges(ArrayList possibleMerges) {
        this.possibleMerges = possibleMerges;
    }

    public ArrayList<String> getCleanContactIds() {
        return cleanContactIds;
    }

    public void setCleanContactIds(ArrayList<String> cleanContactIds) {
        this.cleanContactIds = cleanContactIds;
    }

    public ArrayList<String> getProbableContactIds() {
        return probableContactIds;
    }

    public void setProbableContactIds(ArrayList<String> probableContactIds) {
        this.probableContactIds = probableContactIds;
    }

    public void setPossibleContactIds(ArrayList<String> possibleContactIds) {
        this.possibleContactIds = possibleContactIds;
    }

    public int getCleanCount() {
        return cleanCount;
    }

    public void setCleanCount(int cleanCount) {
        this.cleanCount = cleanCount;
    }

    public int getProbableCount() {
        return probableCount;
    }

    public void setProbableCount(int probableCount) {
        this.probableCount = probableCount;
    }

    public int getPossibleCount() {
        return possibleCount;
    }

    public void setPossibleCount(int possibleCount) {
        this.possibleCount = possibleCount;
    }
}
