package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A title (role) row of a collaboration report (read as RoleDetails by the chart screens).
 *
 * The report screens fill it under two sets of setter names (CollaborationReportActivity
 * and CollaborationMultipleReportActivity) and the report views read it under a third;
 * each pair of names stands for one field.
 */
public class SectionInfo extends RoleDetails {

    private String companyId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeading(String title) {
        this.title = title;
    }

    public void setMutualCount(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setIcon(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setUniqueCount(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setCaption(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setUserData(JSONArray userData) {
        this.userData = userData;
    }

    public void setEntries(JSONArray userData) {
        this.userData = userData;
    }

    public void setMutualListing(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setRanks(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFootnote(String companyId) {
        this.companyId = companyId;
    }

    public String getFootnote() {
        return companyId;
    }
}
