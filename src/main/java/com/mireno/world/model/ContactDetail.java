/*
 * Holds one contact of a duplicate group: name parts, nickname, title, note, photo id, source and
 * a connection flag as single values, and addresses, companies, emails, phone numbers, Skype and
 * Twitter ids as lists. Every field is set through its setter and read back unchanged; the lists
 * are raw, so their element types are fixed only by the code that fills them.
 */
package com.mireno.world.model;

import java.util.List;

/**
 * A contact of a duplicate group (the merged contact or one of its duplicates).
 */
public class ContactDetail {

    private String firstName;
    private String middleName;
    private String lastName;
    private String nickName;
    private String title;
    private String note;
    /**
     * Photo id kept as a String; nothing here turns it into an image.
     */
    private String photoId;
    private String source;
    /**
     * False until set; read through isEnvoyConnection rather than an isConnection getter.
     */
    private boolean connection;
    /**
     * Raw List with no element type, so readers must cast each element, and a wrong cast fails
     * only at run time with ClassCastException.
     */
    private List addresses;
    /**
     * Stored beside addresses as a second, independent list; nothing here keeps the two the same
     * length or order, and the same holds for phoneNumbers and phoneEntries.
     */
    private List addressJsons;
    private List companyNames;
    private List emails;
    private List phoneNumbers;
    private List phoneEntries;
    private List skypeIds;
    private List twitterIds;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setConnection(boolean connection) {
        this.connection = connection;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getAddresses.
     */
    public void setAddresses(List addresses) {
        this.addresses = addresses;
    }

    public void setAddressJsons(List addressJsons) {
        this.addressJsons = addressJsons;
    }

    public void setCompanyNames(List companyNames) {
        this.companyNames = companyNames;
    }

    public void setEmails(List emails) {
        this.emails = emails;
    }

    public void setPhoneNumbers(List phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setPhoneEntries(List phoneEntries) {
        this.phoneEntries = phoneEntries;
    }

    public void setSkypeIds(List skypeIds) {
        this.skypeIds = skypeIds;
    }

    public void setTwitterIds(List twitterIds) {
        this.twitterIds = twitterIds;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getSource() {
        return source;
    }

    public boolean isEnvoyConnection() {
        return connection;
    }

    public List getAddresses() {
        return addresses;
    }

    public List getAddressJsons() {
        return addressJsons;
    }

    public List getCompanyNames() {
        return companyNames;
    }

    public List getEmails() {
        return emails;
    }

    public List getPhoneNumbers() {
        return phoneNumbers;
    }

    public List getPhoneEntries() {
        return phoneEntries;
    }

    public List getSkypeIds() {
        return skypeIds;
    }

    public List getTwitterIds() {
        return twitterIds;
    }
}
