/*
 * Holds one connection's ids, name, title and photo as plain values, set one by one and read back
 * unchanged.
 */
package com.mireno.world.model;

/**
 * A connection record of VaultActivity. ContactInfo, a contact row, builds on it.
 */
public class LinkInfo {

    /**
     * These fields have package access rather than private, so other classes in
     * com.mireno.world.model, subclasses included, can read and write them directly without the
     * setters.
     */
    String contactId;
    String userId;
    String firstName;
    String lastName;
    String title;
    String photo;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }
}
