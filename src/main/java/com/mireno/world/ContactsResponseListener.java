/*
 * Receives a Volley JSON response, takes its "data" array and parses it on the thread pool with
 * ContactsJsonParseTask. A response without a "data" array throws JSONException, which is printed,
 * and the data goes no further.
 */
package com.mireno.world;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsResponseListener implements com.android.volley.Response.Listener {
    final ImportContactsActivity activity;

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((JSONObject) obj);
    }



    public void handleResponse(JSONObject jsonResponse) {

        try {
            JSONArray data = jsonResponse.getJSONArray("data");
            JSONArray[] args = {data};
            new ContactsJsonParseTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    ContactsResponseListener(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
