/*
 * Hands a JSON array to PublicProfileActivity.showClubs. doInBackground does no parsing; it only
 * posts a ProfileArrayRunnable with runOnUiThread, so showClubs runs on the main thread after
 * execute. The array given to the constructor replaces the empty default.
 */
package com.mireno.world;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;

public class ProfileArrayTask extends AsyncTask<Void, Void, Void> {

    final PublicProfileActivity activity;
    JSONArray array = new JSONArray();
    ArrayList<TreeMap<String, String>> list = new ArrayList<TreeMap<String, String>>();

    @Override
    protected Void doInBackground(Void... arg0) {
        return (publishArray(arg0));
    }

    public ProfileArrayTask(final PublicProfileActivity publicProfileActivity, JSONArray jsonArray) {
        activity = publicProfileActivity;
        array = jsonArray;
    }

    protected Void publishArray(Void... arg0) {
        activity.runOnUiThread(new ProfileArrayRunnable(this));
        return null;
    }

}
