/*
 * Fills the inherited school fields through setters and adds a company id that only this subclass
 * holds, so code reading a row as SchoolDetails gets every value except that id.
 */
package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A school row of a collaboration report (read as SchoolDetails by the chart screens).
 */
public class SchoolRow extends SchoolDetails {

    private String companyId;

    /**
     * Each setter assigns a package-access field of SchoolDetails directly, so a value set here is
     * what the matching SchoolDetails getter returns.
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }
}
