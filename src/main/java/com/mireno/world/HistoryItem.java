package com.mireno.world;

import java.util.ArrayList;

/**
 * A row of the activity history (ShowHistoryActivity). The activity fills it with the setters;
 * HistoryAdapter and HistoryItemClickListener read it under other getter names, each listed
 * with the field it stands for.
 */
public class HistoryItem {

    private String postId;
    private String postShareId;
    private boolean sharedFlag;
    private String authorUserId;
    private boolean islinkpreview;
    private String linkTitle;
    private String linkImage;
    private String linkDescription;
    private String linkUrl;
    private ArrayList<String> images;
    private String imageUrl;
    private boolean hasVideo;
    private String middleName;
    private String message;
    private int messageLength;
    private String caption;
    private String type;
    private String messageUserName;
    private String messageUserCount;
    private String messageType;
    private String commentId;
    private String activity;
    private String activityText;
    private String postAuthorName;
    private String commentAuthorName;
    private String commentUserId;
    private String createdCommunityName;
    private String communityTypeId;
    private String postNote;
    private String communityId;
    private String communityName;
    private String communityImageUrl;
    private String memberCount;
    private String networkId;
    private String createdAt;
    private String postTypeId;
    private String postType;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostShareId(String postShareId) {
        this.postShareId = postShareId;
    }

    public void setSharedFlag(boolean sharedFlag) {
        this.sharedFlag = sharedFlag;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setIslinkpreview(boolean islinkpreview) {
        this.islinkpreview = islinkpreview;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImages(ArrayList images) {
        this.images = images;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageLength(int messageLength) {
        this.messageLength = messageLength;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessageUserName(String messageUserName) {
        this.messageUserName = messageUserName;
    }

    public void setMessageUserCount(String messageUserCount) {
        this.messageUserCount = messageUserCount;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public void setPostAuthorName(String postAuthorName) {
        this.postAuthorName = postAuthorName;
    }

    public void setCommentAuthorName(String commentAuthorName) {
        this.commentAuthorName = commentAuthorName;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setCreatedCommunityName(String createdCommunityName) {
        this.createdCommunityName = createdCommunityName;
    }

    public void setCommunityTypeId(String communityTypeId) {
        this.communityTypeId = communityTypeId;
    }

    public void setPostNote(String postNote) {
        this.postNote = postNote;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCommunityImageUrl(String communityImageUrl) {
        this.communityImageUrl = communityImageUrl;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setPostTypeId(String postTypeId) {
        this.postTypeId = postTypeId;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getTitle() {
        return postId;
    }

    public String getYear() {
        return postShareId;
    }

    public boolean getSharedFlag() {
        return sharedFlag;
    }

    public boolean isSelected() {
        return sharedFlag;
    }

    public String getRole() {
        return authorUserId;
    }

    public boolean getIslinkpreview() {
        return islinkpreview;
    }

    public boolean isVisible() {
        return islinkpreview;
    }

    public String getBio() {
        return linkTitle;
    }

    public String getPreviewImageUrl() {
        return linkImage;
    }

    public String getLanguage() {
        return linkDescription;
    }

    public String gettLink() {
        return linkUrl;
    }

    public ArrayList<String> getItems() {
        return images;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getSkill() {
        return hasVideo;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return message;
    }

    public int getZone() {
        return messageLength;
    }

    public String getCaption() {
        return caption;
    }

    public String getStartDate() {
        return caption;
    }

    public String getType() {
        return type;
    }

    public String getOrganization() {
        return messageUserName;
    }

    public String getLastName() {
        return messageUserCount;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getState() {
        return messageType;
    }

    public String getFirstName() {
        return activity;
    }

    public String getStatus() {
        return activity;
    }
    public String getStreet() {
        return activity;
    }
    public String getValue() {
        return commentId;
    }

    public String getSummary() {
        return postAuthorName;
    }

    public String getCountry() {
        return commentAuthorName;
    }

    public String getTagline() {
        return createdCommunityName;
    }

    public String getWebsite() {
        return communityTypeId;
    }

    public String getShareNote() {
        return postNote;
    }

    public String getUrl() {
        return communityId;
    }

    public String getCity() {
        return communityName;
    }

    public String getEmail() {
        return communityImageUrl;
    }

    public String getTimestamp() {
        return createdAt;
    }

    public String getPostalCode() {
        return type;
    }

    public String getSharedType() {
        return postTypeId;
    }

    public String getEndDate() {
        return postType;
    }

    /**
     * Orders rows by created_at: its first 14 digits read as one number, e.g.
     * "2016-05-04 10:20:30" gives 20160504102030.
     */
    public long getTimeline() {
        String digits = createdAt == null ? "" : createdAt.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.substring(0, Math.min(14, digits.length())));
    }
}
