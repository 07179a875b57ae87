/*
 * Each static getter fetches the CollaborationReport instance with EnvoyUtils.appContext and
 * returns one field, the same report CollaborationData writes into. Nothing is cached here, so a
 * read always reflects the latest write made through CollaborationData.
 */
package com.mireno.world;

import com.mireno.world.model.CollaborationReport;
import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.CollaborationUser;
import com.mireno.world.model.SchoolRow;
import com.mireno.world.model.CountryDetails;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The search criteria of the collaboration report, as CollaborationCriteria shows them, read from
 * the shared CollaborationReport.
 */
public class CollaborationStore {

    /**
     * A fresh lookup per call, matching CollaborationData, so both classes go through the same
     * getInstance path.
     */
    private static CollaborationReport report() {
        return CollaborationReport.getInstance(EnvoyUtils.appContext);
    }

    public static JSONArray getCountryIds() {
        return report().getCountryIds();
    }

    public static TreeMap<String, CountryDetails> getCountryMap() {
        return report().getCountryMap();
    }

    public static JSONArray getCompanyIds() {
        return report().getCompanyIds();
    }

    public static TreeMap<String, CompanyDetails> getCompanyMap() {
        return report().getCompanyMap();
    }

    /**
     * The school map is the report's education map, the one written by
     * CollaborationData.setEducationMap.
     */
    public static TreeMap<String, SchoolRow> getSchoolMap() {
        return report().getEducationMap();
    }

    public static ArrayList<CollaborationUser> getCollaborators() {
        return report().getCollaborators();
    }

    public static String getPeopleType() {
        return report().getPeopleType();
    }

    public static JSONArray getTitles() {
        return report().getTitles();
    }

    /**
     * Paired with CollaborationData.setSchoolIds, which is distinct from setEducationIds.
     */
    public static JSONArray getSchoolIds() {
        return report().getSchoolIds();
    }
}
