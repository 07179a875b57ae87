package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A school row of a collaboration report (read as SchoolDetails by the chart screens).
 *
 * The report screens fill it under two sets of setter names (CollaborationReportActivity
 * and CollaborationMultipleReportActivity) and the report views read it under a third;
 * each pair of names stands for one field.
 */
public class ListingSummary extends SchoolDetails {

    private String companyId;

    public void setSchoolName(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setLink(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setMutualCount(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setThumbnail(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setUniqueCount(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setSubtitle(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setUserData(JSONArray userData) {
        this.userData = userData;
    }

    public void setItems(JSONArray userData) {
        this.userData = userData;
    }

    public void setMutualListing(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setFacets(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFooter(String companyId) {
        this.companyId = companyId;
    }

    public String getFooter() {
        return companyId;
    }
}
