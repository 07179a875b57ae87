package com.mireno.world.model;

/**
 * A contact row of VaultActivity. Its adapter and listeners read contact type as city,
 * duplicate flag as address, invited count as country, is_connection as zip, contact id as fax,
 * user id as email, title as mobile and the connection request type as website.
 */
public class ContactInfo {

    private String contactId;
    private String userId;
    private String duplicate;
    private String invitedCount;
    private String connectionPreference;
    private String connectionRequestType;
    private String isConnection;
    private String firstName;
    private String lastName;
    private String title;
    private String photo;
    private String contactType;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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
        return connectionPreference;
    }

    public String getWebsite() {
        return connectionRequestType;
    }

    public String getIsConnection() {
        return isConnection;
    }

    public String getZip() {
        return connectionPreference;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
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
