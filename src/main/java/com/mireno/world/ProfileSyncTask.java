/*
 * Writes a single profile object into the local profile table, keyed by contact_detail_id.
 * doInBackground snapshots stored contact_detail_ids and copies the fields that are present into
 * one set of values. It then updates the matching row or inserts a new one. The country name comes
 * from the activity's countryNames map, and the image url is also saved to preferences through the
 * activity's envoyEditor.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSyncTask extends AsyncTask<Void,Void,Void>{

    final SplashScreenActivity activity;
    JSONObject profile = new JSONObject();
    ArrayList existingContactDetailIds = new ArrayList();

    public ProfileSyncTask(SplashScreenActivity activity,JSONObject profile)
    {
        this.activity = activity;
        this.profile = profile;
    }

    protected Void doInBackground(Void... params) {

        Cursor profileUriCursor = activity.getContentResolver().query(DatabaseContract.ProfileUri.uri, null, "SELECT _id, contact_detail_id FROM profile", null, null);
        if (profileUriCursor != null) {
            existingContactDetailIds.clear();
            while (profileUriCursor.moveToNext()) {
                existingContactDetailIds.add(profileUriCursor.getString(profileUriCursor.getColumnIndex("contact_detail_id")));
            }
            profileUriCursor.close();
        }

        try {
            ContentValues profileValues = new ContentValues();
            if (profile.has("first_name")) profileValues.put("first_name", profile.getString("first_name"));
            if (profile.has("last_name")) profileValues.put("last_name", profile.getString("last_name"));
            if (profile.has("middle_name")) profileValues.put("middle_name", profile.getString("middle_name"));
            if (profile.has("title")) profileValues.put("title", profile.getString("title"));
            if (profile.has("city")) profileValues.put("city", profile.getString("city"));
            // country_name is added only when countryNames has the id, so an unknown id stores
            // country_id alone.
            if (profile.has("country_id")) {
                profileValues.put("country_id", profile.getString("country_id"));

                if(activity.countryNames.containsKey(profile.getString("country_id"))) {
                    profileValues.put("country_name", activity.countryNames.get(profile.getString("country_id")));
                }
            }
            if (profile.has("user_name")) profileValues.put("user_name", profile.getString("user_name"));
            // image_url goes to the photo column. The preference is applied before the database
            // write, so it is saved even if the write step below fails.
            if (profile.has("image_url")) {
                profileValues.put("photo", profile.getString("image_url"));
                activity.envoyEditor.putString("image_url",profile.getString("image_url")).apply();
            }

            // A missing contact_detail_id throws JSONException here, so no row is written, though
            // the image_url preference above has already been set.
            if(existingContactDetailIds.contains(profile.getString("contact_detail_id")))
            {
                // On update the id serves only as the match key; it is put into the values only
                // for an insert.
                activity.getContentResolver().update(DatabaseContract.ProfileUri.uri, profileValues, "contact_detail_id = ?", new String[]{profile.getString("contact_detail_id")});
            }
            else
            {
                profileValues.put("contact_detail_id", profile.getString("contact_detail_id"));
                activity.getContentResolver().insert(DatabaseContract.ProfileUri.uri, profileValues);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

}
