package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A title (role) row of a collaboration report as the chart screens read it;
 * RoleRow is the same row as the report screens fill it.
 */
public class RoleDetails {

    String title;
    String mutualCount;
    String uniqueCount;
    JSONArray userData;
    JSONArray mutualListing;

    public String getTitle() {
        return title;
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
