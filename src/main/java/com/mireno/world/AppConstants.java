/*
 * Holds string constants that the rest of the app reads through static fields: data keys, flag
 * values, intent extra names, a date format, request header names and Google OAuth settings.
 * Fields without final can be reassigned at runtime by any code, so readers see whatever value was
 * last written.
 */
package com.mireno.world;

public class AppConstants
{

    public static String appBaseUrl = "example-app://example.co.uk/";


    // =================== Key String Constants==============
    public static String contactAccessAllowedKey = "contact_access_allowed";
    /**
     * These keys are matched as exact text, so changing a value changes the key that every reader
     * and writer uses.
     */
    public static String dataKey = "data";
    public static String emailsKey = "emails";
    public static String personalKey = "personal";
    public static String deleteAllContactsKey = "deleteallcontacts";
    public static String shareSegment = "share";
    /**
     * Flags are kept as text, so compare them as strings and not as numbers or booleans. VALUE_1
     * holds the same text as valueOne but cannot be reassigned.
     */
    public static String valueOne = "1";
    public static String valueZero = "0";
    public static String valueTrue = "true";
    public static String valueFalse = "false";
    public static final String VALUE_1 = "1";

    /**
     * Extras of the likes / sympathies lists (NotificationDetailsActivity, SeeWhoActivity) and of
     * SharePostActivity, as PostDetailsWithCommentActivity passes them.
     */
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String LIKE_POST = "like_post";
    public static final String LIKE_SHARED_POST = "like_shared_post";
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_SHARE_ID = "post_share_id";
    public static final String KEY_COMMENT_ID = "comment_id";
    public static final String KEY_ACTIVITY_ID = "activity_id";
    public static final String LIKE_TYPE = "like_type";
    public static final String LIKES_TYPE = "likes";
    public static final String SYMPATHIES_TYPE = "sympathies";
    public static final String KEY_SHARE_TYPE = "share_type";
    /** Feed item type of a community or event post ("1" network post, "3" message). */
    public static final String SHARE_TYPE_COMMUNITY = "2";
    /** Date-time format of the backend's dates (posted_datetime, commented_datetime...). */
    public static final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);

    /**
     * Headers of PostDetailsWithCommentActivity's own detail request: the user id and the session
     * id the backend checks (session_id). No API token is issued to this app, so Authorization
     * goes out empty.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String API_TOKEN = "";
    public static final String USER_ID = "user_id";
    public static final String AUTH_TOKEN = "session_id";


    public static String sentKey = "sent";
    public static String isHideKey = "ishide";
    public static String connectionCountKey = "connection_count";

    public static String contactCountKey = "contact_count";
    public static String mutualCountKey = "mutual_count";
    public static String uniqueCountKey = "unique_count";

    public static String collaborationUserDataKey = "collaboration_user_data";
    public static String collaborationCriteriaKey = "collaboration_criteria";

    public static String countryIdKey = "country_id";
    public static String companyIdKey = "company_id";
    /**
     * titleKey and titleParamKey share the value "title", and educationKey and educationParamKey
     * share "education", so each pair yields the same key.
     */
    public static String titleKey = "title";
    public static String educationKey = "education";
    public static String typeKey = "type";

	public static String mutualListingKey = "mutual_listing";


    public static String countryKey = "country";
    public static String titleParamKey = "title";
    public static String companyKey = "company";
    public static String educationParamKey = "education";
    public static String countryCodeKey = "country_code";
    public static String userDataKey = "user_data";

    public static String schoolUniversityIdKey = "school_university_id";
    public static String schoolUniversityNameKey = "school_university_name";

    public static String searchParameterKey = "search_parameter";
    public static String contactTypeKey = "contact_type";


    public static String userConnectionCountKey = "user_connection_count";
    public static String userContactCountKey = "user_contact_count";
    public static String ownContactCountKey = "own_contact_count";
    public static String ownConnectionCountKey = "own_connection_count";


    /**
     * Settings for the Google OAuth 2.0 authorization-code flow: the client id, a localhost
     * redirect, the grant type sent to the token endpoint, the token and authorization endpoints,
     * and the scope for read-only contacts access.
     */
    public static String googleClientId = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    public static String emptyString = "";
    public static String localhostRedirectUri = "http://localhost";
    public static String authorizationCodeGrantType = "authorization_code";
    public static String googleTokenUrl = "https://accounts.google.com/o/oauth2/token";
    public static String googleAuthUrl = "https://accounts.google.com/o/oauth2/auth";
    public static String contactsReadonlyScope = "https://www.googleapis.com/auth/contacts.readonly";

}
