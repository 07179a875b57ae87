package com.mireno.world;

public class AppConstants
{

    /**
     * These fields are public static and not final, so any class can reassign them at runtime.
     */
    public static String appBaseUrl = "example-app://example.co.uk/";


    // =================== Key String Constants==============
    public static String contactAccessAllowedKey = "contact_access_allowed";
    public static String dataKey = "data";
    public static String emailsKey = "emails";
    public static String personalKey = "personal";
    public static String deleteAllContactsKey = "deleteallcontacts";
    /**
     * These are strings, not numbers or booleans, so compare them with equals against other
     * strings.
     */
    public static String valueOne = "1";
    public static String valueZero = "0";
    public static String valueTrue = "true";
    public static String valueFalse = "false";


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
     * titleKey and titleParamKey both hold "title" but are separate fields. Changing one leaves
     * the other as it is.
     */
    public static String titleKey = "title";
    public static String educationKey = "education";
    public static String typeKey = "type";

	public static String mutualListingKey = "mutual_listing";


    public static String countryKey = "country";
    /**
     * Same string as titleKey. educationParamKey likewise repeats educationKey.
     */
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


    public static String googleClientId = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Compared with equals, so it stands in for any empty value.
     */
    public static String emptyString = "";
    public static String localhostRedirectUri = "http://localhost";
    /**
     * Token request values for the authorization-code exchange against the Google endpoints below.
     */
    public static String authorizationCodeGrantType = "authorization_code";
    public static String googleTokenUrl = "https://accounts.google.com/o/oauth2/token";
    public static String googleAuthUrl = "https://accounts.google.com/o/oauth2/auth";
    /**
     * Read-only contacts scope. Requests made with it can't write contacts.
     */
    public static String contactsReadonlyScope = "https://www.googleapis.com/auth/contacts.readonly";

}
