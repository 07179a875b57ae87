package com.mireno.world;

import android.content.Context;

import java.util.TreeMap;

/**
 * Static forms of the ApiUrls builders the post, event and message screens use, and the post a
 * share starts from.
 */
public class PrefsManager {
    private static TreeMap originalPostDetails;
    private static TreeMap sharePostDetails;

    private static ApiUrls urls() {
        return new ApiUrls(EnvoyUtils.appContext);
    }

    /** The posts collection; a new post is POSTed here. */
    public static String getBaseUrl() {
        return urls().postUrl("", "", false);
    }

    public static String getDeletePostUrl(String postId, String sharePostId, boolean isShared) {
        return urls().postUrl(postId, sharePostId, isShared);
    }

    public static String getLikeUrl(String postId, String sharePostId, boolean isShared) {
        return urls().postLikesUrl(postId, sharePostId, isShared);
    }

    public static String getSympathyUrl(String postId, String sharePostId, boolean isShared) {
        return urls().postSympathyUrl(postId, sharePostId, isShared);
    }

    public static String getReportPostUrl(String postId, String sharePostId, boolean isShared) {
        return urls().postSpamsUrl(postId, sharePostId, isShared);
    }

    public static String getReportCommentUrl(String commentId) {
        return urls().commentSpamsUrl(commentId);
    }

    public static String getSpamReportTypesUrl() {
        return urls().spamReportLookupUrl();
    }

    /** New comments are POSTed to the comments collection; the post id travels in the body. */
    public static String getPostCommentUrl(String postId) {
        return urls().commentUrl("");
    }

    public static String getLikeCommentUrl(String commentId) {
        return urls().commentLikesUrl(commentId, "", false);
    }

    public static String getSympathyCommentUrl(String commentId) {
        return urls().commentSympathyUrl(commentId, "", false);
    }

    public static String getCommunityDetailUrl(String communityId) {
        return urls().communityUrl(communityId);
    }

    public static String getMessageUrl() {
        return urls().messageUrl();
    }

    /** Upload URL of the given kind of file for the user, e.g. .../uploads/{uid}/posts. */
    public static String getEndpointUrl(Context context, String type) {
        return urls().uploadUrl(context, type);
    }

    public static void saveOriginalPostDetails(TreeMap postDetails) {
        originalPostDetails = postDetails;
    }

    public static void saveSharePostDetails(TreeMap postDetails) {
        sharePostDetails = postDetails;
    }

    public static TreeMap getSharePostDetails() {
        return sharePostDetails;
    }
}
