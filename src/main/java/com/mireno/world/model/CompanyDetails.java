/*
 * Holds one company row of a collaboration report: name, id, mutual and unique counts as strings,
 * the raw JSON user data and mutual listing, and the company's title and school rows, each with a
 * map from a String key to a list of users. Setters store the given references and getters return
 * them unchanged, so callers share the same lists and maps.
 */
package com.mireno.world.model;

import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;

/**
 * A company row of a collaboration report.
 */
public class CompanyDetails {

    private String companyName;
    private String companyId;
    private String mutualCount;
    private String uniqueCount;
    /**
     * Kept as the JSON arrays given; no row objects are built from them here.
     */
    private JSONArray userData;
    private JSONArray mutualListing;
    /**
     * Title rows, set and read through setTitleList and getTitleList, so the field name differs
     * from the accessor names.
     */
    private List<RoleRow> titles;
    /**
     * HashMaps, so iterating them gives no set order, unlike the TreeMaps in CollaborationReport;
     * sort the keys first if display order matters.
     */
    private HashMap<String, List<CollaborationUser>> titleUsers;
    private List<SchoolRow> educations;
    private HashMap<String, List<CollaborationUser>> educationUsers;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setMutualCount(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setUniqueCount(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setUserData(JSONArray userData) {
        this.userData = userData;
    }

    public void setMutualListing(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setTitleList(List<RoleRow> titles) {
        this.titles = titles;
    }

    public void setTitleUsers(HashMap<String, List<CollaborationUser>> titleUsers) {
        this.titleUsers = titleUsers;
    }

    public void setEducationList(List<SchoolRow> educations) {
        this.educations = educations;
    }

    public void setEducationUsers(HashMap<String, List<CollaborationUser>> educationUsers) {
        this.educationUsers = educationUsers;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getMutualCount() {
        return mutualCount;
    }

    public String getUniqueCount() {
        return uniqueCount;
    }

    public JSONArray getUserData() {
        return userData;
    }

    public JSONArray getMutualListing() {
        return mutualListing;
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
