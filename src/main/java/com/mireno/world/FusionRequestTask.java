/*
 * Reloads stored fusion connection ids into the splash activity's list, counts pending received
 * fusion requests from a JSON array, and saves the count under "fusion_request_count". The worker
 * thread changes the activity's list and counter directly. onPostExecute writes the counter only
 * after that loop ends. The counter starts from whatever value the activity holds, since it is
 * incremented here but not reset.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import com.mireno.world.provider.FusionRequestUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FusionRequestTask extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
    JSONArray requests=new JSONArray();

	public FusionRequestTask(SplashScreenActivity activity,
                            JSONArray requests) {
		this.activity = activity;
        this.requests=requests;
	}
	
	protected Void doInBackground(Void... args) {

        Cursor cursor=activity.getContentResolver().query(
                FusionRequestUri.uri,
                null,                       // The columns to return for each row
                " SELECT  _id , fusion_connection_id FROM fusion_request",                    // Selection criteria
                null,
                null);

        if (cursor != null) {
            // The list is cleared only when a cursor comes back, so a null cursor keeps the
            // earlier ids.
            activity.fusionConnectionIds.clear();
            while (cursor.moveToNext()) {
                activity.fusionConnectionIds.add(cursor.getString(cursor
                        .getColumnIndex("fusion_connection_id")));
            }
            cursor.close();
        }

        ArrayList<ContentValues> contentValues=new ArrayList<ContentValues>();
		
		for (int i = 0; i < requests.length(); i++) {

			JSONObject jsonRequest = new JSONObject();
            ContentValues requestValues =new ContentValues();

			try {
				jsonRequest = requests.getJSONObject(i);

                // Count received requests that are still pending
                if(jsonRequest.has("is_approved")
                        && jsonRequest.has("is_rejected") && jsonRequest.has
                        ("type")) {
                    // A request counts only if is_approved and is_rejected both read "0" and type
                    // is "received". An entry missing any of the three keys is skipped, and a
                    // malformed entry is logged and passed over. Example: three pending received
                    // entries, one of them approved, add two.
                    if (jsonRequest.getString("is_approved").equals("0")
                            && jsonRequest.getString("is_rejected")
                            .equals("0") &&
                            jsonRequest.getString("type").equals("received"))
                    {
                        activity.fusionRequestCount++;
                    }
                }

			} catch (JSONException exp) {
				exp.printStackTrace();
			}

		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void saved) {
		super.onPostExecute(saved);
        activity.requestEditor.putInt(
                "fusion_request_count", activity.fusionRequestCount)
                .apply();

	}
}
