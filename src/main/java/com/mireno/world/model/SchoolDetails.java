package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A school row of a collaboration report as the chart screens read it;
 * SchoolRow is the same row as the report screens fill it.
 */
public class SchoolDetails {

    String schoolName;
    String schoolId;
    String mutualCount;
    String uniqueCount;
    JSONArray userData;
    JSONArray mutualListing;

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolId() {
        return schoolId;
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
}
