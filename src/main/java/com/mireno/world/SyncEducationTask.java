/*
 * Merges the education list from a server response into the education provider on a background
 * thread. The constructor reads the "result" array and an optional "deleted_education" array.
 * syncEducation snapshots the stored contact_detail_id values and upserts each entry by id. It
 * then deletes each listed removed id that was present in the snapshot. Unlike the club sync, most
 * fields are copied even when they are empty strings; only the dates are skipped when empty.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.mireno.world.provider.EducationUri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncEducationTask extends AsyncTask<Void, Void, Void> {

    /**
     * Details of educations from the response
     */
    JSONArray educations = new JSONArray();

    /**
     * Details of deleted educations from the response
     */
    JSONArray deletedEducation = new JSONArray();

    /**
     * list of all ids in the table
     */
    ArrayList existingIds = new ArrayList();

    /**
     * The activity object in which this class is invoked
     */
    final SplashScreenActivity activity;

    @Override
    protected Void doInBackground(Void... params) {
        return syncEducation(params);
    }

    /**
     * If "result" is missing, the exception fires before the deleted list is read, so both arrays
     * stay empty and the run changes nothing.
     */
    public SyncEducationTask(SplashScreenActivity activity, JSONObject response) {
        this.activity = activity;
        try {
            this.educations = response.getJSONArray("result");
            if (response.has("deleted_education")) {
                if (response.get("deleted_education") != null) {
                    this.deletedEducation = response.getJSONArray("deleted_education");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected Void syncEducation(Void... params) {

        // The snapshot is taken once, before the loop. Rows inserted during this run are not in
        // it, so the delete pass cannot remove them.
        Cursor cursor = activity.getContentResolver().query(EducationUri.uri, null,
                        "SELECT _id, contact_detail_id FROM education", null, null);
        if (cursor != null) {
            existingIds.clear();
            while (cursor.moveToNext()) {
                existingIds.add(cursor.getString(cursor
                                .getColumnIndex("contact_detail_id")));
            }
            cursor.close();
        }

        try {
            for (int i = 0; i < educations.length(); i++) {
                JSONObject eduObj = educations.getJSONObject(i);
                ContentValues values = new ContentValues();

                // These fields are copied as given, so an empty string from the server overwrites
                // a stored value on update.
                if (eduObj.has("school_university_name")) {
                    values.put("school_university_name",
                                    eduObj.getString("school_university_name"));
                }

                if (eduObj.has("school_university_url")) {
                    values.put("school_university_url",
                                    eduObj.getString("school_university_url"));
                }

                if (eduObj.has("degree")) {
                    values.put("degree", eduObj.getString("degree"));
                }

                if (eduObj.has("start_date")) {
                    if (!eduObj.getString("start_date").equals("")
                                    && eduObj.getString("start_date") != null) {
                        // Dates split on "/" are passed to AppUtils.getMonthInWords. A value such
                        // as "/" splits to a zero-length array and is skipped.
                        String[] stDate = eduObj.getString("start_date").split("/");
                        if (stDate.length == 0) {
                        } else {
                            values.put("start_date", AppUtils.getMonthInWords(stDate,
                                            activity.context).toString());
                        }
                    }
                }

                if (eduObj.has("end_date")) {
                    if (!eduObj.getString("end_date").equals("") && eduObj.getString("end_date") != null) {
                        String[] edDate = eduObj.getString("end_date").split("/");
                        if (edDate.length == 0) {
                        } else {
                            values.put("end_date", AppUtils.getMonthInWords(edDate,
                                            activity.context).toString());
                        }
                    }
                }

                if (eduObj.has("state")) {
                    values.put("state", eduObj.getString("state"));
                }

                if (eduObj.has("city")) {
                    values.put("city", eduObj.getString("city"));
                }

                if (eduObj.has("country_id")) {
                    values.put("country_id", eduObj.getString("country_id"));
                }

                if (eduObj.has("description")) {
                    values.put("description", eduObj.getString("description"));
                }

                // An entry with a missing or blank id is not written at all.
                if (eduObj.has("contact_detail_id")
                                && eduObj.getString("contact_detail_id") != null
                                && !eduObj.getString("contact_detail_id").trim().equals("")) {

                    // An update is sent even when values is empty, for example when an entry has
                    // nothing but its id.
                    if (existingIds.contains(eduObj.getString("contact_detail_id"))) {

                        activity.getContentResolver().update(EducationUri.uri, values,
                                        "contact_detail_id = ?",
                                        new String[] { eduObj.getString("contact_detail_id") });

                    } else {

                        // The id is put into values only for an insert; an update matches on it
                        // through the where clause instead.
                        values.put("contact_detail_id",
                                        eduObj.getString("contact_detail_id"));

                        activity.getContentResolver().insert(EducationUri.uri, values);

                    }

                }

            }

            if (deletedEducation.length() != 0) {

                for (int i = 0; i < deletedEducation.length(); i++) {

                    // toString lets numeric ids in the deleted list match the string ids read from
                    // the cursor.
                    if (existingIds.contains(deletedEducation.get(i).toString())) {

                        activity.getContentResolver().delete(
                                        EducationUri.uri,
                                        "contact_detail_id = ?",
                                        new String[] { deletedEducation.get(i).toString() });

                    }

                }

            }

        } catch (JSONException e) {
            // A malformed entry ends the loop early, and the delete pass is skipped with it.
            e.printStackTrace();
        }

        return null;
    }
}
