package com.mireno.world.model;

/**
 * A member row of the collaboration invite list; its section is its network.
 */
public class InviteMember {

    private String networkId;
    private String userId;
    private String imageUrl;
    private String name;
    private String countryName;
    private String countryId;
    private String firstName;
    private String lastName;
    private String title;
    private String defaultNetwork;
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

    public void setName(String name) {
        this.name = name;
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

    public String getSectionId() {
        return networkId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return imageUrl;
    }

    public String getSectionName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompanyName() {
        return title;
    }

    public boolean isChecked() {
        return selected;
    }
}
