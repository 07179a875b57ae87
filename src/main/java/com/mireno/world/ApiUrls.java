/*
 * Builds the absolute endpoint URLs of the community API as strings, one method per resource, by
 * appending ids and fixed path segments to one host and a version segment. That segment is /1/
 * everywhere except contact information, which uses /2/. Most methods only concatenate;
 * signOutUrl, uploadUrl and userAttributesUrl also read stored user values through EnvoyUtils and
 * the push registration id, so they depend on a Context. The post and comment builders that take
 * linkUserId and isSingleUser share one rule for adding a trailing user segment. Ids are inserted
 * exactly as passed.
 */
package com.mireno.world;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

public  class ApiUrls {

    /**
     * Used by signOutUrl and userAttributesUrl to read the signed-in user's stored values;
     * uploadUrl takes its own Context instead.
     */
    private Context context;


    protected ApiUrls(Context context) {
        this.context = context;
    }
     protected String communitiesUrl() {
        return "https://api.community-app.example" + "/1/" + "communities";
    }
    protected String spamReportLookupUrl() {
        return "https://api.community-app.example" + "/1/" + "spamreportlookup";
    }
    public String profileUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId;
    }
    protected String sharedConnectionUrl(String linkUserId) {
        return "https://api.community-app.example/1/connections/" + linkUserId + "/sharedconnection";
    }
    protected String profileCommunitiesUrl(String linkUserId) {
        // The query string is part of the returned value, so a caller adding more parameters must
        // join them with & rather than ?.
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/communities/?community_type_id=1";
    }
    protected String profileSnapshotsUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/snapshots";
    }
    protected String contactInformationUrl(String linkUserId) {
        // Version 2 of the API here, while every other profile section stays on version 1.
        return "https://api.community-app.example/2/profiles/" + linkUserId + "/contactinformation";
    }
    protected String workExperiencesUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/workexperiences";
    }
    protected String educationUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/education";
    }
    protected String clubsUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/clubs";
    }
    protected String interestsUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/interests";
    }
    protected String personalUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/personal";
    }
    protected String languagesUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/languages";
    }
    protected String futureEventsUrl(String linkUserId) {
        return "https://api.community-app.example/1/profiles/" + linkUserId + "/futureevents";
    }
    /**
     * Carries the sign-out identity in the query: the stored email as user_name and the GCM
     * registration id as token. Both are read at call time, so this must run before they are
     * cleared.
     */
    protected String signOutUrl() {
        String signoutUrl = "https://api.community-app.example" + "/1/" + "signout" +
                "?user_name=" + EnvoyUtils.getEmailAddress(context)
                + "&token=" + GCMRegistrar.getRegistrationId(context);
        // Example: with a stored device id the URL ends in &token=<registration
        // id>&device_id=<device id>; without one it ends at the token.
        if (!EnvoyUtils.getDeviceId(context).equals("")) {
            signoutUrl += "&" + "device_id" + "=" + EnvoyUtils.getDeviceId(context);
        }
        return signoutUrl;
    }
    protected String usernameUrl() {
        return "https://api.community-app.example" + "/1/" + "getusername";
    }
    protected String communityUrl(String communityId) {
        return "https://api.community-app.example/1/communities/" + communityId;
    }
    protected String myWorldUrl() {
        return "https://api.community-app.example" + "/1/" + "myworld";
    }
    protected String commentUrl(String commentId) {
        return "https://api.community-app.example/1/comments/" + commentId;
    }
    protected String postShareUrl(String postId) {
        return "https://api.community-app.example/1/posts/" + postId + "/share";
    }
    protected String postShareAltUrl(String postId) {
        return "https://api.community-app.example/1/posts/" + postId + "/share";
    }
    protected String postShareOtherUrl(String postId) {
        return "https://api.community-app.example/1/posts/" + postId + "/share";
    }
    /**
     * The user segment is added only when isSingleUser is true and linkUserId is non-empty. For
     * example, post 42 and user 7 give .../1/posts/42/spams/7, and otherwise the result is
     * .../1/posts/42/spams.
     */
    protected String postSpamsUrl(String postId, String linkUserId, boolean isSingleUser) {
        StringBuilder baseUrl = new StringBuilder();
        baseUrl.append("https://api.community-app.example").append("/1/").append("posts/").append(postId)
                .append("/spams");
        // The && short-circuits, so with isSingleUser false linkUserId may be null; with it true a
        // null linkUserId throws NullPointerException.
        if (isSingleUser && !linkUserId.equals("")) {
            baseUrl.append("/").append(linkUserId);
        }
        return baseUrl.toString();
    }
    protected String commentSpamsUrl(String commentId) {
        return "https://api.community-app.example/1/comments/" + commentId + "/spams";
    }
    public String postLikesUrl(String postId, String linkUserId, boolean isSingleUser) {
        StringBuilder baseUrl = new StringBuilder();
        baseUrl.append("https://api.community-app.example").append("/1/").append("posts/").append(postId)
                .append("/likes");
        if (isSingleUser && !linkUserId.equals("")) {
            baseUrl.append("/").append(linkUserId);
        }
        return baseUrl.toString();
    }
    /**
     * Comment counterpart of postLikesUrl, with comments/ in place of posts/ and the same
     * trailing-user rule.
     */
    public String commentLikesUrl(String commentId, String linkUserId, boolean isSingleUser) {
        StringBuilder baseUrl = new StringBuilder();
        baseUrl.append("https://api.community-app.example").append("/1/")
                .append("comments/").append(commentId)
                .append("/likes");
        if (isSingleUser && !linkUserId.equals("")) {
            baseUrl.append("/").append(linkUserId);
        }
        return baseUrl.toString();
    }
    /**
     * Same pattern as the likes builders, with sympathy as the last fixed segment.
     */
    public String postSympathyUrl(String postId, String linkUserId, boolean isSingleUser) {
        StringBuilder baseUrl = new StringBuilder();
        baseUrl.append("https://api.community-app.example").append("/1/").append("posts/").append(postId)
                .append("/sympathy");
        if (isSingleUser && !linkUserId.equals("")) {
            baseUrl.append("/").append(linkUserId);
        }
        return baseUrl.toString();
    }
    public String commentSympathyUrl(String commentId, String linkUserId, boolean isSingleUser) {
        StringBuilder baseUrl = new StringBuilder();
        baseUrl.append("https://api.community-app.example").append("/1/").append("comments/")
                .append(commentId).append("/sympathy");
        if (isSingleUser && !linkUserId.equals("")) {
            baseUrl.append("/").append(linkUserId);
        }
        return baseUrl.toString();

    }
    /**
     * The path is the user id stored for the given context followed by the file name, e.g.
     * .../1/uploads/<user id>/photo.jpg.
     */
    protected String uploadUrl(Context context, String fileName){
        return "https://api.community-app.example/1/uploads/" + EnvoyUtils.getUserId(context) + "/" + fileName;
    }
    protected String messageUrl(){
        return "https://api.community-app.example" + "/1/" + "message";
    }
    protected String resetPasswordUrl() {
        return "https://api.community-app.example" + "/1/" + "resetPassword";
    }
    /**
     * The change-password form posts to the reset-password endpoint, with the old and new password.
     */
    protected String getChangePasswordUrl() {
        return resetPasswordUrl();
    }
    protected String changeUsernameUrl() {
        return "https://api.community-app.example" + "/1/" + "changeusername";
    }
    /**
     * The user id comes from the Context passed to the constructor, so the URL follows whichever
     * user is stored when it is called.
     */
    protected String userAttributesUrl(){
        return "https://api.community-app.example/1/preferences/" + EnvoyUtils.getUserId(context) + "/userattributes";
    }
    /**
     * Without a user segment this is the post resource itself, .../1/posts/42; with isSingleUser
     * and a non-empty linkUserId it becomes .../1/posts/42/7.
     */
    protected String postUrl(String postId, String linkUserId, boolean isSingleUser) {
        StringBuilder baseUrl = new StringBuilder();
        baseUrl.append("https://api.community-app.example").append("/1/").append("posts/").append(postId);
        if (isSingleUser && !linkUserId.equals("")) {
            baseUrl.append("/").append(linkUserId);
        }
        return baseUrl.toString();
    }
    protected String commentDetailsUrl(String commentId) {
        return "https://api.community-app.example/1/comments/" + commentId;
    }
    /**
     * The last segment comes from AppConstants.shareSegment, so the path changes with that
     * constant.
     */
    protected String postSubresourceUrl(String postId) {
        return "https://api.community-app.example/1/posts/" + postId + "/" + AppConstants.shareSegment;
    }
    /**
     * DELETE target of one of the user's comments (ShowHistoryActivity, commented_post rows). A
     * comment is addressed by its own id, also on a shared post, so the share id is not part of it.
     */
    protected static String deleteCommentUrl(String commentId, String linkUserId, boolean isSingleUser) {
        return "https://api.community-app.example/1/comments/" + commentId;
    }

    /** DELETE target of one of the user's posts (ShowHistoryActivity). */
    protected static String deletePostUrl(String postId) {
        return "https://api.community-app.example/1/posts/" + postId;
    }

    /**
     * Same path that sharedConnectionUrl extends with /sharedconnection.
     */
    protected String connectionUrl(String linkUserId) {
        return "https://api.community-app.example/1/connections/" + linkUserId;
    }
}
