/*
 * Fills the inherited role fields through setters and adds a company id that only this subclass
 * holds, so code that reads a row as RoleDetails cannot see it.
 */
package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A title (role) row of a collaboration report (read as RoleDetails by the chart screens).
 */
public class RoleRow extends RoleDetails {

    private String companyId;

    /**
     * Each setter writes a package-access field of RoleDetails directly, which works because both
     * classes are in this package.
     */
    public void setTitle(String title) {
        this.title = title;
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
