/*
 * Upserts marital statuses from a JSON array into the marital status provider and records their
 * names in the splash activity's map. Existing marital_id values are read before the loop, and
 * each entry updates the row with a matching id or inserts a new one. The incoming keys differ
 * from the column names, so the JSON fields are renamed as they are copied. Once all entries are
 * handled, the supplied value is stored under "marital_status".
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.mireno.world.provider.MaritalStatusUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaritalStatusSyncTask extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
    JSONArray statuses =new JSONArray();
    String maritalStatusValue="";

	public MaritalStatusSyncTask(SplashScreenActivity activity, JSONArray statuses,
    String maritalStatusValue) {
		this.activity = activity;
        this.statuses=statuses;
        this.maritalStatusValue=maritalStatusValue;
        Log.v("maritalDetails","-"+statuses.toString());
	}
	
	protected Void doInBackground(Void... args) {

        Cursor cursor =activity.getContentResolver().query(
                MaritalStatusUri.uri,
                null,
                "SELECT _id , marital_id FROM marital_status",
                null,
                null);

        if (cursor != null) {
            // Rebuilt before the loop because the update-or-insert choice depends on it; a null
            // cursor leaves the old list unchanged.
            activity.maritalStatusIds.clear();
            while (cursor.moveToNext()) {
                activity.maritalStatusIds.add(cursor.getString(cursor
                        .getColumnIndex("marital_id")));
            }
            cursor.close();
        }

		for (int i = 0; i < statuses.length(); i++) {
			
			JSONObject jsonStatus = new JSONObject();
			
			
			try {
				jsonStatus = statuses.getJSONObject(i);

                ContentValues maritalStatusValues =new ContentValues();

                // JSON marital_status_id becomes column marital_id, and marital_status becomes
                // status. Example: {"marital_status_id":"1","marital_status":"Single"} yields
                // marital_id "1" and status "Single".
                maritalStatusValues.put("marital_id",jsonStatus
                        .getString("marital_status_id"));
                maritalStatusValues.put("status",jsonStatus
                        .getString("marital_status"));

                // The first name seen for an id stays in the map.
                if(!activity.maritalStatusNames.containsKey(jsonStatus
                        .getString("marital_status_id"))) {
                    activity.maritalStatusNames.put(jsonStatus
                            .getString("marital_status_id"), jsonStatus.getString
                            ("marital_status"));
                }

                // A matched id is updated in place with both columns and an unseen id is inserted,
                // so each entry writes at most one row.
                if(activity.maritalStatusIds.contains(jsonStatus
                        .getString("marital_status_id"))){


                    String where = "marital_id = ? ";
                    String[] selectionArgs = {jsonStatus
                            .getString("marital_status_id")};

                    activity.getContentResolver().update(
                            MaritalStatusUri.uri, maritalStatusValues,
                            where, selectionArgs);

                }

                else {

                    activity.getContentResolver().insert(
                            MaritalStatusUri.uri,
                            maritalStatusValues);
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

        // Written on the main thread once all entries have been handled.
        activity.updateEditor.putString("marital_status", maritalStatusValue)
                .apply();

    }
}
