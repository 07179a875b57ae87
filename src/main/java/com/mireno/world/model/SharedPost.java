/*
 * Holds one share of a post as a list row needs it: who shared it, their note, and the share's
 * reactions and counts. Every value is stored and returned as set. Booleans start false and
 * strings start null, and no field is updated from another.
 */
package com.mireno.world.model;

/**
 * One share of a post (SharedPostsDetailsActivity).
 */
public class SharedPost {

    /**
     * postId and postShareId are two separate ids kept side by side; neither is worked out from
     * the other.
     */
    private String postId;
    private String postShareId;
    private String note;
    private String name;
    private String authorUserId;
    private String avatarUrl;
    private String title;
    private boolean reported;
    private boolean sympathized;
    /**
     * Counts are strings as received, so a reader that bumps one must parse it, and a count never
     * set reads as null. Flipping liked or sympathized does not change likeCount or sympathyCount,
     * so moving a like count from "2" to "3" needs both setters.
     */
    private String sympathyCount;
    private String likeCount;
    private boolean liked;
    private String commentCount;
    /**
     * reported and shared are plain flags; setReported(true) or setShared(true) changes nothing
     * else on the row.
     */
    private boolean shared;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostShareId(String postShareId) {
        this.postShareId = postShareId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setSympathized(boolean sympathized) {
        this.sympathized = sympathized;
    }

    public void setSympathyCount(String sympathyCount) {
        this.sympathyCount = sympathyCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostShareId() {
        return postShareId;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReported() {
        return reported;
    }

    public boolean isSympathized() {
        return sympathized;
    }

    public String getSympathyCount() {
        return sympathyCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public boolean isShared() {
        return shared;
    }
}
