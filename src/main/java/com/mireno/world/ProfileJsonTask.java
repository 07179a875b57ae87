/*
 * Hands a JSON object to PublicProfileActivity.showProfile. doInBackground does no parsing; it
 * only posts a ProfileJsonRunnable with runOnUiThread, so showProfile runs on the main thread
 * after execute. The object given to the constructor replaces the empty default.
 */
package com.mireno.world;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProfileJsonTask extends AsyncTask<Void, Void, Void> {

    final PublicProfileActivity activity;
    JSONObject json = new JSONObject();
    ArrayList<TreeMap<String, String>> list = new ArrayList<TreeMap<String, String>>();

    @Override
    protected Void doInBackground(Void... arg0) {
        return (publishJson(arg0));
    }

    public ProfileJsonTask(final PublicProfileActivity publicProfileActivity, JSONObject jsonObject) {
        activity = publicProfileActivity;
        json = jsonObject;
    }

    protected Void publishJson(Void... arg0) {
        activity.runOnUiThread(new ProfileJsonRunnable(this));
        return null;
    }

}
