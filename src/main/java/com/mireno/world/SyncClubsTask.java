/*
 * Merges the club list from a server response into the club provider on a background thread. The
 * constructor pulls the "result" and "deleted_clubs" arrays out of the response. syncClubs then
 * snapshots the contact_detail_id of the stored rows and upserts each club by that id. Last, it
 * deletes every listed removed id that was present in the snapshot. Fields are copied only when
 * they are non-empty strings, so a blank value never overwrites a stored one.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.mireno.world.provider.ClubUri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncClubsTask extends AsyncTask<Void, Void, Void> {

    /**
     * Details of clubs from the response
     */
    JSONArray clubs = new JSONArray();

    /**
     * Details of deleted clubs from the response
     */
    JSONArray deletedClubs = new JSONArray();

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
        return syncClubs(params);
    }

    /**
     * Both arrays start empty. If "result" is missing, the exception fires before "deleted_clubs"
     * is read, so nothing is synced. If only "deleted_clubs" is missing, the clubs are still
     * upserted.
     */
    public SyncClubsTask(SplashScreenActivity activity, JSONObject response) {
        this.activity = activity;
        try {
            this.clubs = response.getJSONArray("result");

            this.deletedClubs = response.getJSONArray("deleted_clubs");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected Void syncClubs(Void... params) {

        // existingIds is taken once, before the loop, and is used both for upsert decisions and
        // for the delete pass.
        Cursor cursor = activity
                .getContentResolver().query(ClubUri.uri, null,
                        "SELECT _id, contact_detail_id FROM club", null, null);
        if (cursor != null) {
            existingIds.clear();
            while (cursor.moveToNext()) {
                existingIds
                        .add(cursor
                                .getString(cursor
                                        .getColumnIndex("contact_detail_id")));
            }
            cursor.close();
        }
        

        try {
            for (int i = 0; i < clubs.length(); i++) {
                
                JSONObject clubObj = clubs.getJSONObject(i);
                ContentValues values = new ContentValues();

                if (clubObj.has("club_name")) {
                    if (!clubObj.getString("club_name").equals("")
                            && clubObj.getString("club_name") != null) {
                        values.put("club_name",
                                clubObj.getString("club_name"));

                    }
                }

                if (clubObj.has("club_url")) {
                    if (!clubObj.getString("club_url").equals("")
                            && clubObj.getString("club_url") != null) {
                        values.put("club_url",
                                clubObj.getString("club_url"));

                    }
                }

                if (clubObj.has("country_id")) {
                    if (!clubObj.getString("country_id").equals("")
                            && clubObj.getString("country_id") != null) {
                        values.put("country_id",
                                clubObj.getString("country_id"));

                    }
                }

                if (clubObj.has("city")) {
                    if (!clubObj.getString("city").equals("")
                            && clubObj.getString("city") != null) {
                        values.put("city",
                                clubObj.getString("city"));

                    }
                }

                if (clubObj.has("membership_since")) {
                    if (!clubObj.getString("membership_since").equals("")
                            && clubObj.getString("membership_since") != null) {
                        // The date parts split on "/" go to AppUtils.getMonthInWords. A value made
                        // only of slashes, such as "//", splits to an empty array because Java
                        // drops trailing empty strings, so it is skipped by the check below.
                        String[] edDate = clubObj.getString("membership_since")
                                .split("/");
                        if (edDate.length == 0) {
                        } else {
                            values.put("membership_since", AppUtils
                                    .getMonthInWords(edDate, activity.context)
                                    .toString());
                        }
                    }
                }

                if (clubObj.has("description")) {
                    if (!clubObj.getString("description").equals("")
                            && clubObj.getString("description") != null) {
                        values.put("description",
                                clubObj.getString("description"));

                    }
                }

                if (clubObj.has("contact_detail_id")
                        && clubObj.getString("contact_detail_id") != null
                        && !clubObj.getString("contact_detail_id").trim()
                                .equals("")) {

                    // A club whose only usable field is its id gives an empty values set and is
                    // neither updated nor inserted.
                    if (values.size() != 0) {
                        if (existingIds.contains(clubObj
                                .getString("contact_detail_id"))) {

                            // On update, the id stays out of values because the where clause
                            // selects the row by it.
                            activity.getContentResolver().update(ClubUri.uri,
                                    values, "contact_detail_id = ?",
                                    new String[] { clubObj
                                            .getString("contact_detail_id") });

                        } else {

                            // The id is added only on insert, after the size check, so an insert
                            // always carries at least one other field.
                            values.put(
                                    "contact_detail_id",
                                    clubObj.getString("contact_detail_id"));

                            activity.getContentResolver().insert(
                                    ClubUri.uri, values);

                        }

                    }

                }

            }

            // Deletion checks the pre-loop snapshot. A club that is inserted in this run and also
            // listed as deleted therefore stays in the table.
            if (deletedClubs.length() != 0) {

                for (int i = 0; i < deletedClubs.length(); i++) {

                    // Each entry is compared through toString, so numeric ids such as 12 match a
                    // stored "12".
                    if (existingIds.contains(deletedClubs.get(i).toString())) {

                        activity.getContentResolver().delete(
                                ClubUri.uri,
                                "contact_detail_id = ?",
                                new String[] { deletedClubs.get(i).toString() });

                    }

                }

            }

        } catch (JSONException e1) {
        }

        // The JSONException handler just above is empty. A malformed club silently stops the
        // remaining clubs and the whole delete pass.
        return null;
    }

}
