/*
 * Holds one user of a collaboration report in plain fields with no checks or defaults: every
 * String and map field is null, and enabled is false, until its setter is called.
 */
package com.mireno.world.model;

import java.util.HashMap;

/**
 * A user of a collaboration report.
 */
public class CollaborationUser {

    private String userId;
    private String name;
    /**
     * Both counts are kept as the text given; nothing here parses or validates them.
     */
    private String contactCount;
    private String connectionCount;
    private String imageUrl;
    private String countryId;
    private boolean enabled;
    /**
     * Image URLs and names in String-to-String maps, stored by reference; the getters return the
     * same maps, so edits made through either side are shared.
     */
    private HashMap<String, String> userImageUrls;
    private HashMap<String, String> userNames;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContactCount(String contactCount) {
        this.contactCount = contactCount;
    }

    public void setConnectionCount(String connectionCount) {
        this.connectionCount = connectionCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /**
     * Only a flag; this class attaches no behaviour to it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserImageUrls(HashMap<String, String> userImageUrls) {
        this.userImageUrls = userImageUrls;
    }

    public void setUserNames(HashMap<String, String> userNames) {
        this.userNames = userNames;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getContactCount() {
        return contactCount;
    }

    public String getConnectionCount() {
        return connectionCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCountryId() {
        return countryId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public HashMap<String, String> getUserImageUrls() {
        return userImageUrls;
    }

    public HashMap<String, String> getUserNames() {
        return userNames;
    }
}
