/*
 * Syncs gender types from a JSON array into the gender provider as an upsert. Existing gender_id
 * values are read first, and then each entry either updates its matching row or is inserted as a
 * new one. It also fills the activity's id-to-name map. Once the loop is done, it stores the
 * supplied value under the "name" preference key.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.mireno.world.provider.GenderUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenderSyncTask extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
    JSONArray genders =new JSONArray();
    String genderValue="";

	public GenderSyncTask(SplashScreenActivity activity, JSONArray genders,
    String genderValue) {
		this.activity = activity;
        this.genders=genders;
        this.genderValue=genderValue;
        Log.v("genderDetails","-"+genders.toString());
	}
	
	protected Void doInBackground(Void... args) {

        Cursor cursor =activity.getContentResolver().query(
                GenderUri.uri,
                null,
                "SELECT _id , gender_id FROM gender",
                null,
                null);

        if (cursor != null) {
            // The id list is rebuilt from the table before the loop, and the update-or-insert
            // choice below depends on it.
            activity.genderIds.clear();
            while (cursor.moveToNext()) {
                activity.genderIds.add(cursor.getString(cursor
                        .getColumnIndex("gender_id")));
            }
            cursor.close();
        }

		for (int i = 0; i < genders.length(); i++) {
			
			JSONObject jsonGender = new JSONObject();
			
			
			try {
				jsonGender = genders.getJSONObject(i);


                ContentValues genderValues =new ContentValues();

                // Both columns are filled before any write, so a missing gender_id or name key
                // skips the entry with no row or map change.
                genderValues.put("gender_id",jsonGender
                        .getString("gender_id"));

                genderValues.put("gender_type",jsonGender
                        .getString("name"));

                // A repeated id keeps the first name seen for it in the map.
                if(!activity.genderNames.containsKey(jsonGender
                        .getString("gender_id"))) {
                    activity.genderNames.put(jsonGender
                            .getString("gender_id"), jsonGender.getString
                            ("name"));
                }

                // Example: if the table already holds gender_id "2", an incoming
                // {"gender_id":"2","name":"Female"} rewrites that row's gender_type, while an
                // unseen id "5" adds a new row.
                if(activity.genderIds.contains(jsonGender
                        .getString("gender_id"))){
                    String where = "gender_id = ? ";
                    String[] selectionArgs = {jsonGender
                            .getString("gender_id")};
                    activity.getContentResolver().update(
                            GenderUri.uri, genderValues, where, selectionArgs);
                }

                else {

                    activity.getContentResolver().insert(
                            GenderUri.uri,
                            genderValues);
                }
				
			} catch (JSONException exp) {
				exp.printStackTrace();
			}
			
		}
		
		
		return null;
	}

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        activity.updateEditor.putString("name", genderValue)
                .apply();

    }
}
