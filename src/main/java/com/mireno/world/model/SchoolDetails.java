package com.mireno.world.model;

import org.json.JSONArray;

/**
 * A school row of a collaboration report as the chart screens read it;
 * ListingSummary is the same row as the report screens fill it.
 */
public class SchoolDetails {

    String title;
    String schoolId;
    String mutualCount;
    String uniqueCount;
    JSONArray userData;
    JSONArray mutualListing;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return schoolId;
    }

    public String getThumbnail() {
        return mutualCount;
    }

    public String getSubtitle() {
        return uniqueCount;
    }

    public JSONArray getItems() {
        return userData;
    }

    public JSONArray getFacets() {
        return mutualListing;
    }
}
