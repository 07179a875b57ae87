/*
 * Holds one country row of a collaboration report: name, id and code, map position, mutual and
 * unique counts, both users' connection and contact counts, and the raw user data and mutual
 * listing. For companies, titles and schools it keeps three things side by side: the raw
 * JSONObject, a list of parsed rows and a map from a String key to the users of that entry.
 * Nothing here derives one from another, so whoever fills the row must set all three so they
 * agree.
 */
package com.mireno.world.model;

import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A country row of a collaboration report.
 */
public class CountryDetails {

    private String countryName;
    private String countryId;
    private String countryCode;
    /**
     * Counts are text; a missing one stays null rather than "0".
     */
    private String mutualCount;
    private String uniqueCount;
    private JSONArray mutualListing;
    /**
     * Coordinates are strings, so anything placing a marker must parse them to numbers first;
     * nothing here checks their range.
     */
    private String longitude;
    private String latitude;
    /**
     * User data as a JSONArray, stored and returned without being turned into CollaborationUser
     * objects.
     */
    private JSONArray userData;
    /**
     * Per-user counts for this country: mine and the other user's, each split into connections and
     * contacts.
     */
    private String myConnectionCount;
    private String myContactCount;
    private String otherConnectionCount;
    private String otherContactCount;
    /**
     * Raw company JSON for this country, kept alongside companies and companyUsers.
     */
    private JSONObject companyObject;
    private List<CompanyDetails> companies;
    /**
     * HashMap, so iteration order is unspecified; the companies list is the one with a fixed
     * order.
     */
    private HashMap<String, List<CollaborationUser>> companyUsers;
    private JSONObject titleObject;
    private List<RoleRow> titles;
    private HashMap<String, List<CollaborationUser>> titleUsers;
    private JSONObject educationObject;
    /**
     * School rows, set and read through setEducationList and getEducationList.
     */
    private List<SchoolRow> educations;
    private HashMap<String, List<CollaborationUser>> educationUsers;

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMutualCount(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setUniqueCount(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setMutualListing(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setUserData(JSONArray userData) {
        this.userData = userData;
    }

    public void setMyConnectionCount(String myConnectionCount) {
        this.myConnectionCount = myConnectionCount;
    }

    public void setMyContactCount(String myContactCount) {
        this.myContactCount = myContactCount;
    }

    public void setOtherConnectionCount(String otherConnectionCount) {
        this.otherConnectionCount = otherConnectionCount;
    }

    public void setOtherContactCount(String otherContactCount) {
        this.otherContactCount = otherContactCount;
    }

    public void setCompanyObject(JSONObject companyObject) {
        this.companyObject = companyObject;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setCompanyList(List<CompanyDetails> companies) {
        this.companies = companies;
    }

    public void setCompanyUsers(HashMap<String, List<CollaborationUser>> companyUsers) {
        this.companyUsers = companyUsers;
    }

    public void setTitleObject(JSONObject titleObject) {
        this.titleObject = titleObject;
    }

    public void setTitleList(List<RoleRow> titles) {
        this.titles = titles;
    }

    public void setTitleUsers(HashMap<String, List<CollaborationUser>> titleUsers) {
        this.titleUsers = titleUsers;
    }

    public void setEducationObject(JSONObject educationObject) {
        this.educationObject = educationObject;
    }

    public void setEducationList(List<SchoolRow> educations) {
        this.educations = educations;
    }

    public void setEducationUsers(HashMap<String, List<CollaborationUser>> educationUsers) {
        this.educationUsers = educationUsers;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getMutualCount() {
        return mutualCount;
    }

    public String getUniqueCount() {
        return uniqueCount;
    }

    public JSONArray getMutualListing() {
        return mutualListing;
    }

    /**
     * Returns the text as stored; no conversion to a number happens here.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public JSONArray getUserData() {
        return userData;
    }

    public String getMyConnectionCount() {
        return myConnectionCount;
    }

    public String getMyContactCount() {
        return myContactCount;
    }

    public String getOtherConnectionCount() {
        return otherConnectionCount;
    }

    public String getOtherContactCount() {
        return otherContactCount;
    }

    public JSONObject getCompanyObject() {
        return companyObject;
    }

    public JSONObject getTitleObject() {
        return titleObject;
    }

    public JSONObject getEducationObject() {
        return educationObject;
    }

    /**
     * Returns the stored list; adding to it changes this row.
     */
    public List<CompanyDetails> getCompanyList() {
        return companies;
    }

    public HashMap<String, List<CollaborationUser>> getCompanyUsers() {
        return companyUsers;
    }

    public List<RoleRow> getTitleList() {
        return titles;
    }

    public HashMap<String, List<CollaborationUser>> getTitleUsers() {
        return titleUsers;
    }

    public List<SchoolRow> getEducationList() {
        return educations;
    }

    public HashMap<String, List<CollaborationUser>> getEducationUsers() {
        return educationUsers;
    }
}
