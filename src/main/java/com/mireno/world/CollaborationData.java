/*
 * Holds no state of its own: each static setter looks up the CollaborationReport instance with
 * EnvoyUtils.appContext and forwards its argument unchanged. The getters of CollaborationStore
 * read from the same report, so the values written here are what the criteria screen later reads
 * back. EnvoyUtils.appContext has to be set before any setter runs, since every call passes it to
 * getInstance at that moment.
 */
package com.mireno.world;

import com.mireno.world.model.CollaborationReport;
import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.CollaborationUser;
import com.mireno.world.model.SchoolRow;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleRow;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Writes what the collaboration report screens parsed into the shared CollaborationReport.
 */
public class CollaborationData {

    /**
     * Looks the report up again on every call rather than keeping a reference here, so each write
     * goes to whatever getInstance returns at that time.
     */
    private static CollaborationReport report() {
        return CollaborationReport.getInstance(EnvoyUtils.appContext);
    }

    /**
     * Forwards to the report's own clear; nothing in this class is reset, because this class holds
     * nothing.
     */
    public static void clear() {
        report().clear();
    }

    /**
     * Country, company, title and education counts arrive as ints, whereas the mutual, unique and
     * per-user counts further down are passed through as strings with no parsing.
     */
    public static void setCountryCount(int countryCount) {
        report().setCountryCount(countryCount);
    }

    public static void setCountryIds(JSONArray countryIds) {
        report().setCountryIds(countryIds);
    }

    /**
     * The map is a TreeMap ordered by its String keys, so keys compare as text ("10" sorts before
     * "9"); the reference is handed to the report as passed.
     */
    public static void setCountryMap(TreeMap<String, CountryDetails> countryMap) {
        report().setCountryMap(countryMap);
    }

    public static void setCountryList(List<CountryDetails> countryList) {
        report().setCountryList(countryList);
    }

    public static void setCountryUsers(TreeMap<String, List<CollaborationUser>> countryUsers) {
        report().setCountryUsers(countryUsers);
    }

    public static void setCompanyCount(int companyCount) {
        report().setCompanyCount(companyCount);
    }

    public static void setCompanyIds(JSONArray companyIds) {
        report().setCompanyIds(companyIds);
    }

    public static void setCompanyMap(TreeMap<String, CompanyDetails> companyMap) {
        report().setCompanyMap(companyMap);
    }

    /**
     * Titles are written through three setters (ids, names, map) plus setTitles further down; each
     * goes to its own field of the report.
     */
    public static void setTitleCount(int titleCount) {
        report().setTitleCount(titleCount);
    }

    public static void setTitleIds(JSONArray titleIds) {
        report().setTitleIds(titleIds);
    }

    public static void setTitleNames(JSONArray titleNames) {
        report().setTitleNames(titleNames);
    }

    public static void setTitleMap(TreeMap<String, RoleRow> titleMap) {
        report().setTitleMap(titleMap);
    }

    public static void setEducationCount(int educationCount) {
        report().setEducationCount(educationCount);
    }

    public static void setEducationIds(JSONArray educationIds) {
        report().setEducationIds(educationIds);
    }

    /**
     * This is the map CollaborationStore.getSchoolMap reads back, through the report's
     * getEducationMap.
     */
    public static void setEducationMap(TreeMap<String, SchoolRow> educationMap) {
        report().setEducationMap(educationMap);
    }

    /**
     * CollaborationStore.getCollaborators returns this list from the report.
     */
    public static void setCollaborators(ArrayList<CollaborationUser> collaborators) {
        report().setCollaborators(collaborators);
    }

    public static void setMutualListing(JSONArray mutualListing) {
        report().setMutualListing(mutualListing);
    }

    /**
     * The counts from here down are strings exactly as given; a caller that needs arithmetic must
     * convert them itself.
     */
    public static void setMutualCount(String mutualCount) {
        report().setMutualCount(mutualCount);
    }

    public static void setUniqueCount(String uniqueCount) {
        report().setUniqueCount(uniqueCount);
    }

    public static void setOtherUserConnectionCount(String otherUserConnectionCount) {
        report().setOtherUserConnectionCount(otherUserConnectionCount);
    }

    public static void setOtherUserContactCount(String otherUserContactCount) {
        report().setOtherUserContactCount(otherUserContactCount);
    }

    public static void setOtherUserTotalCount(String otherUserTotalCount) {
        report().setOtherUserTotalCount(otherUserTotalCount);
    }

    public static void setMyConnectionCount(String myConnectionCount) {
        report().setMyConnectionCount(myConnectionCount);
    }

    public static void setMyContactCount(String myContactCount) {
        report().setMyContactCount(myContactCount);
    }

    public static void setMyTotalCount(String myTotalCount) {
        report().setMyTotalCount(myTotalCount);
    }

    /**
     * The names, image URLs and the other user's id describe the two sides of the report and are
     * forwarded as given, null included.
     */
    public static void setOtherUserName(String otherUserName) {
        report().setOtherUserName(otherUserName);
    }

    public static void setMyName(String myName) {
        report().setMyName(myName);
    }

    public static void setOtherUserImageUrl(String otherUserImageUrl) {
        report().setOtherUserImageUrl(otherUserImageUrl);
    }

    public static void setMyImageUrl(String myImageUrl) {
        report().setMyImageUrl(myImageUrl);
    }

    public static void setOtherUserId(String otherUserId) {
        report().setOtherUserId(otherUserId);
    }

    public static void setCriteriaType(String criteriaType) {
        report().setCriteriaType(criteriaType);
    }

    public static void setSearchType(String searchType) {
        report().setSearchType(searchType);
    }

    public static void setSearchCompany(String searchCompany) {
        report().setSearchCompany(searchCompany);
    }

    /**
     * CollaborationStore reads titles and school ids through getTitles and getSchoolIds, so these
     * two setters (not setTitleIds or setEducationIds) feed those criteria.
     */
    public static void setTitles(JSONArray titles) {
        report().setTitles(titles);
    }

    public static void setSchoolIds(JSONArray schoolIds) {
        report().setSchoolIds(schoolIds);
    }
}
