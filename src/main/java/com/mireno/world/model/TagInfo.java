package com.mireno.world.model;

/**
 * A member row of the community invite list. CommunityInviteMember fills it with
 * status=user_id, group=invited, enabled=(invited is "1"), version/hint=first/last name,
 * badge=title, icon=image_url, source=name (the network name).
 */
public class TagInfo {

    private String key;
    private String label;
    private String value;
    private String color;
    private String icon;
    private String group;
    private String version;
    private String hint;
    private String badge;
    private String status;
    private String source;
    private Boolean enabled;

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecked(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getImageUrl() {
        return icon;
    }

    public String getGroup() {
        return group;
    }

    public String getInvited() {
        return group;
    }

    public String getFirstName() {
        return version;
    }

    public String getLastName() {
        return hint;
    }

    public String getCompanyName() {
        return badge;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return status;
    }

    public String getGroupName() {
        return source;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return enabled;
    }
}
