/*
 * Holds one person offered in the collaboration invite list: ids, picture URL, name parts, title,
 * country, network and a selection flag. Setters store values as given and getters return them
 * unchanged. Nothing is derived, so a reader that wants a full name must build it from firstName
 * and lastName.
 */
package com.mireno.world.model;

/**
 * A member row of the collaboration invite list; its section is its network (networkId, networkName).
 */
public class InviteMember {

    /**
     * networkId and networkName are set separately and nothing keeps them in step, so a row given
     * only one of them has null for the other.
     */
    private String networkId;
    private String userId;
    private String imageUrl;
    private String networkName;
    private String countryName;
    private String countryId;
    private String firstName;
    private String lastName;
    private String title;
    private String defaultNetwork;
    /**
     * Starts false for each new row and changes only through setSelected, so code that toggles a
     * row must call it itself.
     */
    private boolean selected;

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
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

    public void setDefaultNetwork(String defaultNetwork) {
        this.defaultNetwork = defaultNetwork;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getUserId() {
        return userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNetworkName() {
        return networkName;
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

    public boolean isSelected() {
        return selected;
    }
}
