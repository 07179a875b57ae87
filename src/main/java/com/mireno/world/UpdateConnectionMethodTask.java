/*
 * Copies the connection_method_id from a response object into the profile provider on a background
 * thread. The ids list is never read here. The update passes no selection, so the new value goes
 * to whatever rows the provider resolves for the profile URI.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.mireno.world.provider.ProfileUri;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConnectionMethodTask extends AsyncTask<Void, Void, Void>{
    
    /**
     * Particulars of the contact
     */
    JSONObject details = new JSONObject();
    
    /**
     * list of all ids in the table
     */
    ArrayList ids = new ArrayList();
    
    /**
     * The activity object in which this class is invoked
     */
    final SplashScreenActivity activity;

    @Override
    protected Void doInBackground(Void... params) {
        return updateConnectionMethod(params);
    }
    
    public UpdateConnectionMethodTask(SplashScreenActivity activity, JSONObject detailsIn) {
        this.activity = activity;
        this.details = detailsIn;
    }

    protected Void updateConnectionMethod(Void... params) {

        try {

            ContentValues values = new ContentValues();

            // When the key is absent, nothing is written and the task just returns.
            if (details.has("connection_method_id")) {

                values.put("connection_method_id", details
                        .getString("connection_method_id"));
                activity.getContentResolver().update(
                        ProfileUri.uri, values, null, null);

            }

        } catch (JSONException e) {
            // A JSONException here means the value was null, and no update is sent.
            e.printStackTrace();
        }

        return null;
    }

}
