/*
 * Holds six static lists of insight results that any screen reads through the getters and replaces
 * through the setters. Each list starts as an empty JSONArray. clear() swaps all of them for new
 * empty arrays.
 */
package com.mireno.world;

import org.json.JSONArray;

/**
 * The insight lists InsightActivity loaded, kept for the detail screens it opens
 * (ResponseHolder reads them).
 */
public class InsightData {
    private static JSONArray changedCompanies = new JSONArray();
    private static JSONArray changedJobTitles = new JSONArray();
    private static JSONArray newConnections = new JSONArray();
    private static JSONArray upcomingBirthdays = new JSONArray();
    private static JSONArray updatedContacts = new JSONArray();
    private static JSONArray updatedProfiles = new JSONArray();

    /**
     * The stored array itself is returned, so a change made through it is seen by every other
     * reader.
     */
    public static JSONArray getChangedCompanies() {
        return changedCompanies;
    }

    /**
     * Replaces the reference and does not copy; a null passed here is stored as it is.
     */
    public static void setChangedCompanies(JSONArray changedCompanies) {
        InsightData.changedCompanies = changedCompanies;
    }

    public static JSONArray getChangedJobTitles() {
        return changedJobTitles;
    }

    public static void setChangedJobTitles(JSONArray changedJobTitles) {
        InsightData.changedJobTitles = changedJobTitles;
    }

    public static JSONArray getNewConnections() {
        return newConnections;
    }

    public static void setNewConnections(JSONArray newConnections) {
        InsightData.newConnections = newConnections;
    }

    public static JSONArray getUpcomingBirthdays() {
        return upcomingBirthdays;
    }

    public static void setUpcomingBirthdays(JSONArray upcomingBirthdays) {
        InsightData.upcomingBirthdays = upcomingBirthdays;
    }

    public static JSONArray getUpdatedContacts() {
        return updatedContacts;
    }

    public static void setUpdatedContacts(JSONArray updatedContacts) {
        InsightData.updatedContacts = updatedContacts;
    }

    public static JSONArray getUpdatedProfiles() {
        return updatedProfiles;
    }

    public static void setUpdatedProfiles(JSONArray updatedProfiles) {
        InsightData.updatedProfiles = updatedProfiles;
    }

    /**
     * New arrays are made instead of emptying the old ones, so a caller still holding an old array
     * keeps its contents.
     */
    public static void clear() {
        changedCompanies = new JSONArray();
        changedJobTitles = new JSONArray();
        newConnections = new JSONArray();
        upcomingBirthdays = new JSONArray();
        updatedContacts = new JSONArray();
        updatedProfiles = new JSONArray();
    }
}
