/*
 * Hands a JSON object to PublicProfileActivity.showSnapshot. doInBackground only posts a
 * ProfileDataRunnable with runOnUiThread, so showSnapshot runs on the main thread and the
 * background thread does no work of its own.
 */
package com.mireno.world;

import android.os.AsyncTask;

import org.json.JSONObject;

public class ProfileDataTask extends AsyncTask<Void, Void, Void> {

    final PublicProfileActivity activity;
    JSONObject json = new JSONObject();

    @Override
    protected Void doInBackground(Void... arg0) {
        return (publishData(arg0));
    }

    public ProfileDataTask(final PublicProfileActivity publicProfileActivity, JSONObject jsonObject) {
        activity = publicProfileActivity;
        json = jsonObject;
    }

    protected Void publishData(Void... arg0) {
        activity.runOnUiThread(new ProfileDataRunnable(this));
        return null;
    }

}
