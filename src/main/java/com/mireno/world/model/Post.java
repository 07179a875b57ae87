/*
 * Holds one feed post as plain fields that the setters fill and list rows read through the
 * getters. Nothing is derived or checked, so each flag and count stays exactly as last set. Counts
 * are kept as strings, every boolean starts false and every reference starts null until set. A
 * post can carry its author, its media, the community it sits in, the last action on it and, for a
 * share, the sharer and the share's community. Several getters are named differently from their
 * fields, so match each getter by the field it returns.
 */
package com.mireno.world.model;

import java.util.ArrayList;

/**
 * A community feed post (CommunityPostActivity).
 */
public class Post {

    /**
     * postId and postShareId are two separate ids kept side by side; neither is worked out from
     * the other.
     */
    private String postId;
    private String postShareId;
    private String authorUserId;
    private String authorName;
    private String authorTitle;
    private String authorImage;
    /**
     * hasAuthorImage is its own flag, set apart from authorImage: a non-null authorImage leaves it
     * false until setHasAuthorImage(true) is called.
     */
    private boolean hasAuthorImage;
    /**
     * images is the list that getImageUrls returns, while imageUrl below is a single URL with its
     * own getter, getImageUrl; the two are set and read independently.
     */
    private ArrayList<String> images;
    private String imageUrl;
    /**
     * hasVideo and videoThumbnail are likewise independent: setting a thumbnail URL does not turn
     * the flag on.
     */
    private boolean hasVideo;
    private String videoThumbnail;
    private String postBody;
    private String postCaption;
    private String postedDatetime;
    private String type;
    /**
     * The community fields describe the community the post sits in; hasCommunity is set separately
     * and is what hasCommunity() returns.
     */
    private String communityId;
    private String communityName;
    private String communityTypeId;
    private String communityImageUrl;
    private boolean hasCommunity;
    /**
     * All counts are strings as given, so a reader that adds to a count must parse it first, and a
     * count that was never set reads as null, not zero.
     */
    private String memberCount;
    private String likeCount;
    private String lastLike;
    /**
     * liked and likeCount change only through their own setters: setLiked(true) leaves likeCount
     * at, say, "4" until setLikeCount("5") is also called. The same holds for sympathized and
     * sympathyCount.
     */
    private boolean liked;
    private String sympathyCount;
    private boolean sympathized;
    private String commentCount;
    /**
     * reportedSpam is what isReported() returns.
     */
    private boolean reportedSpam;
    /**
     * The action fields record an action on the post and who took it, by name, id, title and image
     * URL.
     */
    private String action;
    private String actionByName;
    private String actionById;
    private String actionByTitle;
    private String actionByImageUrl;
    /**
     * shared is what isSharedPost() returns, and it is kept apart from shareFlag below; setting
     * one leaves the other as it was.
     */
    private boolean shared;
    /**
     * The share fields describe the sharer and the shared-to community; shareNetworkId is what
     * getNetworkId() returns.
     */
    private String shareName;
    private String shareUserId;
    private String shareCommunityName;
    private String shareCommunityId;
    private String shareCommunityTypeId;
    private String shareTitle;
    private String shareImage;
    private String shareDate;
    private String shareCount;
    private String shareNetworkId;
    private String postNote;
    private String viewCount;
    private boolean shareFlag;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostShareId(String postShareId) {
        this.postShareId = postShareId;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    public void setHasAuthorImage(boolean hasAuthorImage) {
        this.hasAuthorImage = hasAuthorImage;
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

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public void setPostBody(String postBody) {
        this.postBody = postBody;
    }

    public void setPostCaption(String postCaption) {
        this.postCaption = postCaption;
    }

    public void setPostedDatetime(String postedDatetime) {
        this.postedDatetime = postedDatetime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCommunityTypeId(String communityTypeId) {
        this.communityTypeId = communityTypeId;
    }

    public void setCommunityImageUrl(String communityImageUrl) {
        this.communityImageUrl = communityImageUrl;
    }

    public void setHasCommunity(boolean hasCommunity) {
        this.hasCommunity = hasCommunity;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLastLike(String lastLike) {
        this.lastLike = lastLike;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setSympathyCount(String sympathyCount) {
        this.sympathyCount = sympathyCount;
    }

    public void setSympathized(boolean sympathized) {
        this.sympathized = sympathized;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setReportedSpam(boolean reportedSpam) {
        this.reportedSpam = reportedSpam;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionByName(String actionByName) {
        this.actionByName = actionByName;
    }

    public void setActionById(String actionById) {
        this.actionById = actionById;
    }

    public void setActionByTitle(String actionByTitle) {
        this.actionByTitle = actionByTitle;
    }

    public void setActionByImageUrl(String actionByImageUrl) {
        this.actionByImageUrl = actionByImageUrl;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setShareCommunityName(String shareCommunityName) {
        this.shareCommunityName = shareCommunityName;
    }

    public void setShareCommunityId(String shareCommunityId) {
        this.shareCommunityId = shareCommunityId;
    }

    public void setShareCommunityTypeId(String shareCommunityTypeId) {
        this.shareCommunityTypeId = shareCommunityTypeId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareNetworkId(String shareNetworkId) {
        this.shareNetworkId = shareNetworkId;
    }

    public void setPostNote(String postNote) {
        this.postNote = postNote;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostShareId() {
        return postShareId;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    /**
     * Returns the images list, not the single imageUrl; the list is held by reference, so changes
     * made to it after setImages show here.
     */
    public ArrayList<String> getImageUrls() {
        return images;
    }

    public String getBody() {
        return postBody;
    }

    public String getCaption() {
        return postCaption;
    }

    /**
     * Returns the type field; getCommunityType below likewise returns communityTypeId.
     */
    public String getPostType() {
        return type;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityType() {
        return communityTypeId;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getSympathyCount() {
        return sympathyCount;
    }

    public boolean isReported() {
        return reportedSpam;
    }

    public boolean isSharedPost() {
        return shared;
    }

    public String getSharedUserId() {
        return shareUserId;
    }

    public String getSharedCommunityId() {
        return shareCommunityId;
    }

    public String getSharedCommunityType() {
        return shareCommunityTypeId;
    }

    /**
     * Returns shareNetworkId; the class holds no other network id.
     */
    public String getNetworkId() {
        return shareNetworkId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    /**
     * Reads the flag set by setHasAuthorImage, not whether authorImage is null.
     */
    public boolean hasAuthorImage() {
        return hasAuthorImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getPostedDatetime() {
        return postedDatetime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityImageUrl() {
        return communityImageUrl;
    }

    public boolean hasCommunity() {
        return hasCommunity;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isSympathized() {
        return sympathized;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getShareName() {
        return shareName;
    }

    public String getShareCommunityName() {
        return shareCommunityName;
    }

    public String getShareDate() {
        return shareDate;
    }

    public String getPostNote() {
        return postNote;
    }
}
