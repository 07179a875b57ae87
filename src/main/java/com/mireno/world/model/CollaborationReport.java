/*
 * Holds a single collaboration report that every caller shares: getInstance creates the object on
 * its first call and returns that same object afterwards, and clear resets it for the next report.
 * Each category (countries, companies, titles, schools) pairs an int count with a JSONArray of ids
 * and a TreeMap from id to its row, while the per-user figures are strings. Setters keep the
 * references they are given and getters return the live objects, so changing a returned list or
 * map changes the report for every other reader too.
 */
package com.mireno.world.model;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The collaboration report of the signed-in user and another user, or of several users
 * (BaseActivity.collaborationReport). The report screens write it through CollaborationData and
 * the criteria screen reads it through CollaborationStore. For each of countries, companies,
 * titles and schools it keeps the count, the ids in report order and the details by id; and the
 * counts, names and pictures of both users.
 */
public class CollaborationReport {
    /**
     * The shared report, null until the first getInstance call; clear empties it but never sets
     * this back to null.
     */
    private static CollaborationReport instance;
    private int countryCount;
    /**
     * Country ids in report order. This array, not countryMap, gives display order, because a
     * TreeMap sorts its String keys as text: ids "9" and "10" come out as "10", "9".
     */
    private JSONArray countryIds;
    private TreeMap<String, CountryDetails> countryMap;
    /**
     * Country rows as a list, held apart from countryMap; nothing in this class keeps the two in
     * step, so whoever fills one has to fill the other.
     */
    private List<CountryDetails> countryList;
    /**
     * Users of each country, keyed by the country id as a String and sorted the same textual way
     * as countryMap.
     */
    private TreeMap<String, List<CollaborationUser>> countryUsers;
    private int companyCount;
    private JSONArray companyIds;
    private TreeMap<String, CompanyDetails> companyMap;
    private int titleCount;
    private JSONArray titleIds;
    private JSONArray titleNames;
    /**
     * Title rows by id; titleIds holds their order and titleCount their number, each set on its
     * own, so the count need not match the array length.
     */
    private TreeMap<String, RoleRow> titleMap;
    private int educationCount;
    private JSONArray educationIds;
    private TreeMap<String, SchoolRow> educationMap;
    /**
     * Collaborating users of a report covering several users.
     */
    private ArrayList<CollaborationUser> collaborators;
    private JSONArray mutualListing;
    /**
     * The mutual and unique counts and both users' connection, contact and total counts are
     * strings rather than ints; clear sets each to "0".
     */
    private String mutualCount;
    private String uniqueCount;
    private String otherUserConnectionCount;
    private String otherUserContactCount;
    private String otherUserTotalCount;
    private String myConnectionCount;
    private String myContactCount;
    private String myTotalCount;
    private String otherUserName;
    private String myName;
    private String otherUserImageUrl;
    private String myImageUrl;
    private String otherUserId;
    private String criteriaType;
    private String searchType;
    private String searchCompany;
    /**
     * Titles and school ids, kept apart from titleIds and educationIds; clear resets each to an
     * empty array.
     */
    private JSONArray titles;
    private JSONArray schoolIds;

    /**
     * Private so that getInstance is the only way to obtain a report; calling clear here means no
     * field starts out null.
     */
    private CollaborationReport() {
        clear();
    }

    /**
     * Lazily creates the shared report. Being static synchronized, two threads that call it first
     * at the same moment still end up with one object.
     */
    public static synchronized CollaborationReport getInstance(Context context) {
        if (instance == null) {
            instance = new CollaborationReport();
        }
        return instance;
    }

    /** Forgets the last report. */
    public void clear() {
        // Assigns new, empty collections rather than emptying the old ones, so a list, map or
        // array a caller fetched before clear keeps the previous report's data and is no longer
        // part of this report.
        countryCount = 0;
        countryIds = new JSONArray();
        countryMap = new TreeMap<String, CountryDetails>();
        countryList = new ArrayList<CountryDetails>();
        countryUsers = new TreeMap<String, List<CollaborationUser>>();
        companyCount = 0;
        companyIds = new JSONArray();
        companyMap = new TreeMap<String, CompanyDetails>();
        titleCount = 0;
        titleIds = new JSONArray();
        titleNames = new JSONArray();
        titleMap = new TreeMap<String, RoleRow>();
        educationCount = 0;
        educationIds = new JSONArray();
        educationMap = new TreeMap<String, SchoolRow>();
        collaborators = new ArrayList<CollaborationUser>();
        mutualListing = new JSONArray();
        // Counts go back to the text "0", not null or "", so a screen that shows or parses them
        // after clear gets a zero.
        mutualCount = "0";
        uniqueCount = "0";
        otherUserConnectionCount = "0";
        otherUserContactCount = "0";
        otherUserTotalCount = "0";
        myConnectionCount = "0";
        myContactCount = "0";
        myTotalCount = "0";
        // Names, image URLs, the other user's id and the criteria and search fields go back to
        // empty strings.
        otherUserName = "";
        myName = "";
        otherUserImageUrl = "";
        myImageUrl = "";
        otherUserId = "";
        criteriaType = "";
        searchType = "";
        searchCompany = "";
        titles = new JSONArray();
        schoolIds = new JSONArray();
    }

    public int getCountryCount() {
        return countryCount;
    }

    public void setCountryCount(int countryCount) {
        this.countryCount = countryCount;
    }

    public JSONArray getCountryIds() {
        return countryIds;
    }

    public void setCountryIds(JSONArray countryIds) {
        this.countryIds = countryIds;
    }

    /**
     * Returns the live map, not a copy; a put on it changes the shared report.
     */
    public TreeMap<String, CountryDetails> getCountryMap() {
        return countryMap;
    }

    /**
     * Stores the caller's map itself; later changes the caller makes to that map show in the
     * report.
     */
    public void setCountryMap(TreeMap<String, CountryDetails> countryMap) {
        this.countryMap = countryMap;
    }

    /**
     * Returns the live list; its order is whatever order the writer added rows in.
     */
    public List<CountryDetails> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<CountryDetails> countryList) {
        this.countryList = countryList;
    }

    public TreeMap<String, List<CollaborationUser>> getCountryUsers() {
        return countryUsers;
    }

    public void setCountryUsers(TreeMap<String, List<CollaborationUser>> countryUsers) {
        this.countryUsers = countryUsers;
    }

    public int getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(int companyCount) {
        this.companyCount = companyCount;
    }

    /**
     * Company ids in report order; companyMap sorts the same ids as text.
     */
    public JSONArray getCompanyIds() {
        return companyIds;
    }

    public void setCompanyIds(JSONArray companyIds) {
        this.companyIds = companyIds;
    }

    public TreeMap<String, CompanyDetails> getCompanyMap() {
        return companyMap;
    }

    public void setCompanyMap(TreeMap<String, CompanyDetails> companyMap) {
        this.companyMap = companyMap;
    }

    public int getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public JSONArray getTitleIds() {
        return titleIds;
    }

    public void setTitleIds(JSONArray titleIds) {
        this.titleIds = titleIds;
    }

    public void setTitleNames(JSONArray titleNames) {
        this.titleNames = titleNames;
    }

    public TreeMap<String, RoleRow> getTitleMap() {
        return titleMap;
    }

    public void setTitleMap(TreeMap<String, RoleRow> titleMap) {
        this.titleMap = titleMap;
    }

    public int getEducationCount() {
        return educationCount;
    }

    public void setEducationCount(int educationCount) {
        this.educationCount = educationCount;
    }

    public JSONArray getEducationIds() {
        return educationIds;
    }

    public void setEducationIds(JSONArray educationIds) {
        this.educationIds = educationIds;
    }

    public TreeMap<String, SchoolRow> getEducationMap() {
        return educationMap;
    }

    public void setEducationMap(TreeMap<String, SchoolRow> educationMap) {
        this.educationMap = educationMap;
    }

    /**
     * Returns the live list, typed as ArrayList rather than List.
     */
    public ArrayList<CollaborationUser> getCollaborators() {
        return collaborators;
    }

    public void setCollaborators(ArrayList<CollaborationUser> collaborators) {
        this.collaborators = collaborators;
    }

    /**
     * Raw mutual listing as a JSONArray, stored and returned as is.
     */
    public JSONArray getMutualListing() {
        return mutualListing;
    }

    public void setMutualListing(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public String getMutualCount() {
        return mutualCount;
    }

    public void setMutualCount(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public String getUniqueCount() {
        return uniqueCount;
    }

    public void setUniqueCount(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public String getOtherUserConnectionCount() {
        return otherUserConnectionCount;
    }

    public void setOtherUserConnectionCount(String otherUserConnectionCount) {
        this.otherUserConnectionCount = otherUserConnectionCount;
    }

    public String getOtherUserContactCount() {
        return otherUserContactCount;
    }

    public void setOtherUserContactCount(String otherUserContactCount) {
        this.otherUserContactCount = otherUserContactCount;
    }

    public String getOtherUserTotalCount() {
        return otherUserTotalCount;
    }

    public void setOtherUserTotalCount(String otherUserTotalCount) {
        this.otherUserTotalCount = otherUserTotalCount;
    }

    public String getMyConnectionCount() {
        return myConnectionCount;
    }

    public void setMyConnectionCount(String myConnectionCount) {
        this.myConnectionCount = myConnectionCount;
    }

    public String getMyContactCount() {
        return myContactCount;
    }

    public void setMyContactCount(String myContactCount) {
        this.myContactCount = myContactCount;
    }

    public String getMyTotalCount() {
        return myTotalCount;
    }

    public void setMyTotalCount(String myTotalCount) {
        this.myTotalCount = myTotalCount;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getOtherUserImageUrl() {
        return otherUserImageUrl;
    }

    public void setOtherUserImageUrl(String otherUserImageUrl) {
        this.otherUserImageUrl = otherUserImageUrl;
    }

    public String getMyImageUrl() {
        return myImageUrl;
    }

    public void setMyImageUrl(String myImageUrl) {
        this.myImageUrl = myImageUrl;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setCriteriaType(String criteriaType) {
        this.criteriaType = criteriaType;
    }

    /**
     * Returns the value last passed to setSearchType, or "" after clear.
     */
    public String getPeopleType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSearchCompany(String searchCompany) {
        this.searchCompany = searchCompany;
    }

    public JSONArray getTitles() {
        return titles;
    }

    public void setTitles(JSONArray titles) {
        this.titles = titles;
    }

    /**
     * Returns the live array; appending to it changes the report.
     */
    public JSONArray getSchoolIds() {
        return schoolIds;
    }

    public void setSchoolIds(JSONArray schoolIds) {
        this.schoolIds = schoolIds;
    }
}
