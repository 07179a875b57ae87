/*
 * Writes one contact's gender, marital status and birth date to the additional information
 * provider on a background thread. saveContactDetails first collects the contact_detail_id of
 * every returned row into existingIds. It then builds a single ContentValues from the JSON, using
 * the activity's gender and marital status name maps. Finally it updates the row with the same id
 * or inserts a new one.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.mireno.world.provider.AdditionalInformationUri;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveContactDetailsTask extends AsyncTask<Void, Void, Void>{
    
    /**
     * Particulars of the contact
     */
    JSONObject details = new JSONObject();
    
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
        return saveContactDetails(params);
    }
    
    public SaveContactDetailsTask(SplashScreenActivity activity, JSONObject detailsIn) {
        this.activity = activity;
        this.details = detailsIn;
    }

    protected Void saveContactDetails(Void... params) {

        // This id snapshot decides update versus insert below; when the provider returns no
        // cursor, the list stays empty and every save becomes an insert.
        Cursor cursor = activity
                .getContentResolver().query(
                        AdditionalInformationUri.uri,
                        null,
                        "SELECT _id, contact_detail_id FROM additional_information", null, null);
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

            ContentValues values = new ContentValues();

            if (details.has("gender_id")) {

                // An id that is not a key of genderNames is dropped together with its name, so a
                // row never gets a gender_id without the matching gender text.
                if (activity.genderNames.containsKey(details
                        .getString("gender_id"))) {
                    values.put("gender_id",
                            details.getString("gender_id"));
                    values.put("gender",
                            activity.genderNames.get(details
                                    .getString("gender_id")));
                }
            }

            if (details.has("marital_status_id")) {
                if (activity.maritalStatusNames.containsKey(details
                        .getString("marital_status_id"))) {
                    values.put("marital_status_id",
                            details.getString("marital_status_id"));
                    values.put("marital_status",
                            activity.maritalStatusNames.get(details
                                    .getString("marital_status_id")));
                }
            }

            // An empty dob is stored as an empty string instead of going through
            // AppUtils.formatDob; any other value is stored in its formatted form.
            if (details.has("dob")) {

                if (details.getString("dob") != null) {

                    // checking for empty birthdate
                    if (details.getString("dob").equals("")) {
                        values.put("dob", "");
                    } else {
                        values.put("dob",
                                AppUtils.formatDob(details.getString("dob"), activity.context)
                                        .toString());
                    }

                }

            }

            // A missing or blank id, such as "  ", skips both writes, and the values built above
            // are discarded.
            if (details.has("contact_detail_id")
                    && details.getString("contact_detail_id") != null
                    && !details.getString("contact_detail_id").trim()
                            .equals("")) {

                if (existingIds
                        .contains(details.getString("contact_detail_id"))) {

                    // The update leaves contact_detail_id out of values because the where clause
                    // already matches on it.
                    activity.getContentResolver().update(
                            AdditionalInformationUri.uri, values,
                            "contact_detail_id = ?",
                            new String[] { details
                                    .getString("contact_detail_id") });

                } else {

                    // Only an insert carries the id as a column, which is what lets a later run
                    // find the row in existingIds.
                    values.put("contact_detail_id",
                            details.getString("contact_detail_id"));

                    activity.getContentResolver().insert(
                            AdditionalInformationUri.uri, values);

                }

            }

        } catch (JSONException e) {
            // The provider writes come after all parsing in this block, so any JSONException ends
            // the task without writing anything.
            e.printStackTrace();
        }

        return null;
    }

}
