/*
 * Holds one group of duplicate contacts: the merged contact as a ContactDetail and as raw JSON,
 * the list of duplicates, their count and two raw lists of their ids, all stored and returned as
 * set.
 */
package com.mireno.world.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * A group of duplicate contacts: the merged contact, its duplicates and their ids.
 */
public class DuplicateGroup {

    private ContactDetail mergedContact;
    private JSONObject mergedJson;
    private List<ContactDetail> contacts;
    /**
     * Set on its own; nothing makes it match contacts.size().
     */
    private int duplicateCount;
    /**
     * Raw ArrayLists; element types are set by whoever fills them, and readers must cast.
     */
    private ArrayList duplicateIds;
    private ArrayList duplicateLongIds;

    public void setMergedContact(ContactDetail mergedContact) {
        this.mergedContact = mergedContact;
    }

    public void setMergedJson(JSONObject mergedJson) {
        this.mergedJson = mergedJson;
    }

    public void setContacts(List<ContactDetail> contacts) {
        this.contacts = contacts;
    }

    public void setDuplicateCount(int duplicateCount) {
        this.duplicateCount = duplicateCount;
    }

    public void setDuplicateIds(ArrayList duplicateIds) {
        this.duplicateIds = duplicateIds;
    }

    public void setDuplicateLongIds(ArrayList duplicateLongIds) {
        this.duplicateLongIds = duplicateLongIds;
    }

    public ContactDetail getMergedContact() {
        return mergedContact;
    }

    public JSONObject getMergedJson() {
        return mergedJson;
    }

    public List<ContactDetail> getContacts() {
        return contacts;
    }

    public int getDuplicateCount() {
        return duplicateCount;
    }

    public ArrayList getDuplicateIds() {
        return duplicateIds;
    }
}
