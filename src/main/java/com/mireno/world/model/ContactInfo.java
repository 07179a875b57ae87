/*
 * Extends LinkInfo with six text fields for a vault contact row and adds getters for LinkInfo's
 * contactId and userId, reading those inherited fields directly.
 */
package com.mireno.world.model;

/**
 * A contact row of VaultActivity: a LinkInfo with the duplicate flag, the request (invited) count,
 * the connection preference, request type and is-connection flag, and the contact type.
 */
public class ContactInfo extends LinkInfo {

    /**
     * The duplicate flag, request count and connection fields are strings; invitedCount is not
     * parsed, so an unset value is null, not zero.
     */
    private String duplicate;
    private String invitedCount;
    private String connectionPreference;
    private String connectionRequestType;
    private String isConnection;
    private String contactType;

    public void setDuplicate(String duplicate) {
        this.duplicate = duplicate;
    }

    public void setInvitedCount(String invitedCount) {
        this.invitedCount = invitedCount;
    }

    public void setConnectionPreference(String connectionPreference) {
        this.connectionPreference = connectionPreference;
    }

    public void setConnectionRequestType(String connectionRequestType) {
        this.connectionRequestType = connectionRequestType;
    }

    public void setIsConnection(String isConnection) {
        this.isConnection = isConnection;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    /**
     * Reads LinkInfo's contactId field directly, which compiles only because that field is visible
     * to this subclass.
     */
    public String getContactId() {
        return contactId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDuplicate() {
        return duplicate;
    }

    public String getInvitedCount() {
        return invitedCount;
    }

    public String getConnectionRequestType() {
        return connectionRequestType;
    }

    public String getConnectionPreference() {
        return connectionPreference;
    }

    public String getContactType() {
        return contactType;
    }
}
