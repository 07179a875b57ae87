package com.mireno.world.model;

/**
 * One share of a post (SharedPostsDetailsActivity). The activity sets it through the
 * short setters a..j; the adapter and its listeners read it through the named getters.
 */
public class SharedPost {

    private String postId;
    private String postShareId;
    private String note;
    private String name;
    private String authorUserId;
    private String avatarUrl;
    private String title;
    private boolean reported;
    private boolean sympathized;
    private String sympathyCount;
    private String likeCount;
    private boolean liked;
    private String commentCount;
    private boolean shared;

    public void b(String postId) {
        this.postId = postId;
    }

    public void j(String postShareId) {
        this.postShareId = postShareId;
    }

    public void f(String note) {
        this.note = note;
    }

    public void c(String name) {
        this.name = name;
    }

    public void a(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void e(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void d(String title) {
        this.title = title;
    }

    public void c(boolean reported) {
        this.reported = reported;
    }

    public void b(boolean sympathized) {
        this.sympathized = sympathized;
    }

    public void setSympathized(boolean sympathized) {
        this.sympathized = sympathized;
    }

    public void h(String sympathyCount) {
        this.sympathyCount = sympathyCount;
    }

    public void setSympathyCount(String sympathyCount) {
        this.sympathyCount = sympathyCount;
    }

    public void g(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void a(boolean liked) {
        this.liked = liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void i(String commentCount) {
        this.commentCount = commentCount;
    }

    public void d(boolean shared) {
        this.shared = shared;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostShareId() {
        return postShareId;
    }

    public String m() {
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

    public String getAuthorId() {
        return authorUserId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDate() {
        return title;
    }

    public boolean isReported() {
        return reported;
    }

    public boolean isFlagged() {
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
