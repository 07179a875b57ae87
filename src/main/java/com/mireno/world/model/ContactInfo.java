package com.mireno.world.model;

/**
 * A contact row of VaultActivity. The activity, its adapter and listeners read it under other
 * getter names: contact type as city, duplicate flag as address, the request (invited) count as
 * country and as connection preference, connection_preference as zip and as is-connection,
 * contact id as fax, user id as email, title as mobile and the connection request type as website.
 */
public class ContactInfo extends LinkInfo {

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

    public String getFax() {
        return contactId;
    }

    public String getEmail() {
        return userId;
    }

    public String getDuplicate() {
        return duplicate;
    }

    public String getAddress() {
        return duplicate;
    }

    public String getCountry() {
        return invitedCount;
    }

    public String getConnectionPreference() {
        return invitedCount;
    }

    public String getWebsite() {
        return connectionRequestType;
    }

    public String getIsConnection() {
        return connectionPreference;
    }

    public String getZip() {
        return connectionPreference;
    }

    public String getMobile() {
        return title;
    }

    public String getProfilePicture() {
        return photo;
    }

    public String getContactType() {
        return contactType;
    }

    public String getCity() {
        return contactType;
    }
}
