/*
 * Copies the privacy_level_id from a response object into the profile provider on a background
 * thread. The ids list is never read here. The update carries no selection, so it applies to
 * whatever rows the provider resolves for the profile URI.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.mireno.world.provider.ProfileUri;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePrivacyTask extends AsyncTask<Void, Void, Void>{
    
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
        return updatePrivacy(params);
    }
    
    public UpdatePrivacyTask(SplashScreenActivity activity, JSONObject detailsIn) {
        this.activity = activity;
        this.details = detailsIn;
    }

    protected Void updatePrivacy(Void... params) {

        try {

            ContentValues values = new ContentValues();

            // Without this key, the task writes nothing and returns null.
            if (details.has("privacy_level_id")) {

                values.put("privacy_level_id", details
                        .getString("privacy_level_id"));
                activity.getContentResolver().update(
                        ProfileUri.uri, values, null, null);

            }

        } catch (JSONException e) {
            // A null privacy level throws before the update call, so the stored value is kept.
            e.printStackTrace();
        }

        return null;
    }

}
