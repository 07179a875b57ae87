/*
 * Holds one member row of the community invite list as strings, plus a boxed Boolean selection
 * flag that is the only non-text field; setters store values as given and no field has a default.
 */
package com.mireno.world.model;

/**
 * A member row of the community invite list. CommunityInviteMember fills each field from the JSON
 * key of the same name; selected starts as (invited is "1") and networkName is the key "name".
 */
public class CommunityInvitee {

    /**
     * Membership, admin-invite and owner flags are kept as text, not booleans.
     */
    private String memberSince;
    private String invitedAsAdmin;
    private String isMember;
    private String isOwner;
    private String imageUrl;
    /**
     * Kept as text, so callers compare it as a string, for example with "1", rather than as a
     * number.
     */
    private String invited;
    private String firstName;
    private String lastName;
    private String title;
    private String userId;
    private String networkName;
    /**
     * Boxed Boolean, so it is null until setSelected runs; isSelected unboxes it and throws
     * NullPointerException if called before then.
     */
    private Boolean selected;

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    public void setInvitedAsAdmin(String invitedAsAdmin) {
        this.invitedAsAdmin = invitedAsAdmin;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInvited(String invited) {
        this.invited = invited;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInvited() {
        return invited;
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

    public String getUserId() {
        return userId;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Unboxes selected; setSelected must have been called with a non-null value first.
     */
    public boolean isSelected() {
        return selected;
    }
}
