package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A title (role) row of a collaboration report as the chart screens read it;
 * SectionInfo is the same row as the report screens fill it.
 */
public class RoleDetails {

    String title;
    String mutualCount;
    String uniqueCount;
    JSONArray userData;
    JSONArray mutualListing;

    public String getHeading() {
        return title;
    }

    public String getIcon() {
        return mutualCount;
    }

    public String getCaption() {
        return uniqueCount;
    }

    public JSONArray getEntries() {
        return userData;
    }

    public JSONArray getRanks() {
        return mutualListing;
    }
}
