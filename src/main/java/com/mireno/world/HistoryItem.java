/*
 * A plain mutable holder for one history row. Every field starts as null, false or 0, is filled
 * through its setter and is read through a getter. Nothing is checked or copied, and the only
 * logic is getTimeline, which turns created_at into a sortable long. The fields cover the post
 * (ids, share flag, author), an optional link preview, images or a video thumbnail, message
 * details, the comment and community the row refers to, and the post type.
 */
package com.mireno.world;

import java.util.ArrayList;

/**
 * A row of the activity history (ShowHistoryActivity). The activity fills it; HistoryAdapter
 * and the history listeners read it.
 */
public class HistoryItem {

    private String postId;
    private String postShareId;
    private boolean sharedFlag;
    private String authorUserId;
    /**
     * Nothing here ties this flag to the link fields, so a row may carry a link title, image,
     * description or url while the flag is false.
     */
    private boolean islinkpreview;
    private String linkTitle;
    private String linkImage;
    private String linkDescription;
    private String linkUrl;
    /**
     * Declared as a list of strings, though setImages accepts a raw list.
     */
    private ArrayList<String> images;
    private String imageUrl;
    private boolean hasVideo;
    private String videoThumbnail;
    private String message;
    /**
     * Set on its own, never derived from message, so it need not match message's actual length.
     */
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
    /**
     * Kept as the text given; getTimestamp returns it unchanged and getTimeline reads its digits.
     */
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

    /**
     * The parameter is a raw list. Whatever list is passed is stored by reference under the String
     * element type, and its elements are only cast when a caller reads them as strings, so a list
     * holding anything else fails at the reader, not here.
     */
    public void setImages(ArrayList images) {
        this.images = images;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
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

    public String getPostId() {
        return postId;
    }

    public String getPostShareId() {
        return postShareId;
    }

    /**
     * False until setSharedFlag(true) is called.
     */
    public boolean getSharedFlag() {
        return sharedFlag;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public boolean getIslinkpreview() {
        return islinkpreview;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    /**
     * Returns linkImage, the value given to setLinkImage; no getter carries that field's own name.
     */
    public String getPreviewImageUrl() {
        return linkImage;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it and changes the caller of
     * setImages makes show in both. The result is null until setImages is called.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Named hasVideo rather than getHasVideo; false until setHasVideo(true) is called.
     */
    public boolean hasVideo() {
        return hasVideo;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageLength() {
        return messageLength;
    }

    public String getCaption() {
        return caption;
    }

    public String getType() {
        return type;
    }

    public String getMessageUserName() {
        return messageUserName;
    }

    public String getMessageUserCount() {
        return messageUserCount;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getActivity() {
        return activity;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPostAuthorName() {
        return postAuthorName;
    }

    public String getCommentAuthorName() {
        return commentAuthorName;
    }

    public String getCreatedCommunityName() {
        return createdCommunityName;
    }

    public String getCommunityTypeId() {
        return communityTypeId;
    }

    /**
     * Returns postNote, as set by setPostNote.
     */
    public String getShareNote() {
        return postNote;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityImageUrl() {
        return communityImageUrl;
    }

    /**
     * The raw createdAt text, as passed to setCreatedAt; getTimeline gives its sortable number.
     */
    public String getTimestamp() {
        return createdAt;
    }

    public String getPostTypeId() {
        return postTypeId;
    }

    public String getPostType() {
        return postType;
    }

    /**
     * Orders rows by created_at: its first 14 digits read as one number, e.g.
     * "2016-05-04 10:20:30" gives 20160504102030.
     */
    public long getTimeline() {
        // Every non-digit is dropped, so "2016-05-04 10:20:30" becomes "20160504102030". A null
        // createdAt is handled like a value with no digits.
        String digits = createdAt == null ? "" : createdAt.replaceAll("[^0-9]", "");
        // No digits gives 0, which sorts below every dated row. Only the first 14 digits are used,
        // so "2016-05-04 10:20:30.123" also gives 20160504102030. A bare date, "2016-05-04", gives
        // 20160504, smaller than any full stamp of the same day. Fourteen digits fit well within a
        // long.
        return digits.isEmpty() ? 0 : Long.parseLong(digits.substring(0, Math.min(14, digits.length())));
    }
}
