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
    private int contactCount;
    private ArrayList duplicateIds;
    private ArrayList duplicateLongIds;

    public void setMergedContact(ContactDetail mergedContact) {
        this.mergedContact = mergedContact;
    }

    public void setMergedJson(JSONObject mergedJson) {
        this.mergedJson = mergedJson;
    }

    public void setMergedContactJson(JSONObject mergedJson) {
        this.mergedJson = mergedJson;
    }

    public void setContactJson(JSONObject mergedJson) {
        this.mergedJson = mergedJson;
    }

    public void setContacts(List<ContactDetail> contacts) {
        this.contacts = contacts;
    }

    public void setContactDetails(List<ContactDetail> contacts) {
        this.contacts = contacts;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public void setDuplicateCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public void setContactIds(ArrayList duplicateIds) {
        this.duplicateIds = duplicateIds;
    }

    public void setDuplicateIds(ArrayList duplicateIds) {
        this.duplicateIds = duplicateIds;
    }

    public void setContactIdLongs(ArrayList duplicateLongIds) {
        this.duplicateLongIds = duplicateLongIds;
    }

    public void setDuplicateLongIds(ArrayList duplicateLongIds) {
        this.duplicateLongIds = duplicateLongIds;
    }

    public ContactDetail getContact() {
        return mergedContact;
    }

    public ContactDetail getContactDetail() {
        return mergedContact;
    }

    public ContactDetail getPrimaryContact() {
        return mergedContact;
    }

    public JSONObject getMergedJson() {
        return mergedJson;
    }

    public JSONObject getContactJson() {
        return mergedJson;
    }

    public List<ContactDetail> getContacts() {
        return contacts;
    }

    public int getContactCount() {
        return contactCount;
    }

    public ArrayList getDuplicateIds() {
        return duplicateIds;
    }
}
