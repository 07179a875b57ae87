package com.mireno.world.model;

import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;

/**
 * A company row of a collaboration report.
 *
 * The report screens fill it under two sets of setter names (CollaborationReportActivity
 * and CollaborationMultipleReportActivity) and the report views read it under a third;
 * each pair of names stands for one field.
 */
public class ArticleDetails {

    private String title;
    private String companyId;
    private String mutualCount;
    private String uniqueCount;
    private JSONArray userData;
    private JSONArray mutualListing;
    private List<SectionInfo> titles;
    private HashMap<String, List<FilterOptions>> titleUsers;
    private List<ListingSummary> educations;
    private HashMap<String, List<FilterOptions>> educationUsers;

    public void setCompanyName(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDescription(String companyId) {
        this.companyId = companyId;
    }

    public void setMutualCount(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setImageUrl(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setUniqueCount(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setUrl(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setUserData(JSONArray userData) {
        this.userData = userData;
    }

    public void setImages(JSONArray userData) {
        this.userData = userData;
    }

    public void setMutualListing(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setTags(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setTitleList(List<SectionInfo> titles) {
        this.titles = titles;
    }

    public void setComments(List<SectionInfo> titles) {
        this.titles = titles;
    }

    public void setExtras(HashMap<String, List<FilterOptions>> titleUsers) {
        this.titleUsers = titleUsers;
    }

    public void setEducationList(List<ListingSummary> educations) {
        this.educations = educations;
    }

    public void setListings(List<ListingSummary> educations) {
        this.educations = educations;
    }

    public void setListingUsers(HashMap<String, List<FilterOptions>> educationUsers) {
        this.educationUsers = educationUsers;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return companyId;
    }

    public String getImageUrl() {
        return mutualCount;
    }

    public String getUrl() {
        return uniqueCount;
    }

    public JSONArray getImages() {
        return userData;
    }

    public JSONArray getTags() {
        return mutualListing;
    }

    public List<SectionInfo> getComments() {
        return titles;
    }

    public HashMap<String, List<FilterOptions>> getAttributes() {
        return titleUsers;
    }

    public List<ListingSummary> getLinks() {
        return educations;
    }

    public HashMap<String, List<FilterOptions>> getExtras() {
        return educationUsers;
    }
}
