/*
 * Reloads the locally stored connection-request user ids into the splash activity's list, then
 * counts the pending received requests in a JSON array and saves that count to preferences. The
 * query and the counting run in doInBackground on a worker thread and change the activity's list
 * and counter directly. onPostExecute runs on the main thread and writes the counter only after
 * that work finishes. The counter is only added to here, never reset, so its starting value comes
 * from the activity.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import com.mireno.world.provider.ConnectionRequestUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionRequestTask extends AsyncTask<Void, Void, Void> {

    final SplashScreenActivity activity;

    JSONArray requests = new JSONArray();

    public ConnectionRequestTask(SplashScreenActivity activity, JSONArray requests) {
        this.activity = activity;
        this.requests = requests;
    }

    @Override
    protected Void doInBackground(Void... params) {

        Cursor cursor = activity.getContentResolver().query(
                ConnectionRequestUri.uri,
                null,
                " SELECT  _id , user_id FROM connection_request",
                null,
                null);

        if (cursor != null) {
            // The list is cleared only when the query returns a cursor, so a null cursor leaves
            // the previous ids in place.
            activity.connectionRequestUserIds.clear();
            while (cursor.moveToNext()) {
                activity.connectionRequestUserIds.add(cursor.getString(cursor
                        .getColumnIndex("user_id")));
            }
            cursor.close();
        }

        ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();

        for (int i = 0; i < requests.length(); i++) {

            JSONObject jsonRequest = new JSONObject();
            ContentValues requestValues = new ContentValues();

            try {
                jsonRequest = requests.getJSONObject(i);

                // Count received requests that are still pending
                if (jsonRequest.has("is_accepted")
                        && jsonRequest.has("is_rejected")
                        && jsonRequest.has("type")) {
                    // Values are compared as strings, and org.json's getString turns a numeric 0
                    // into "0", so both forms match. Example:
                    // {"is_accepted":0,"is_rejected":"0","type":"received"} adds one, while an
                    // accepted or sent request adds nothing.
                    if (jsonRequest.getString("is_accepted").equals("0")
                            && jsonRequest.getString("is_rejected").equals("0")
                            && jsonRequest.getString("type").equals("received")) {
                        activity.connectionRequestCount++;
                    }
                }

            } catch (JSONException exp) {
                exp.printStackTrace();
            }

        }

        return null;
    }

    protected void onPostExecute(Void saved) {
        super.onPostExecute(saved);
        activity.requestEditor.putInt("connection_request_count",
                activity.connectionRequestCount).apply();

    }
}
