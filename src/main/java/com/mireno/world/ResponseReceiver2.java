/*
 * Receiver that ConnectRequestFragment2 registers for both of its actions. Every broadcast hides
 * the progress bar. Only an intent carrying a "fusionrequest/" extra is parsed as a JSON object,
 * and its "result" array is passed to populateRequests. Malformed JSON or a missing result is only
 * logged, and the list keeps its previous rows.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseReceiver2 extends BroadcastReceiver
{
    final ConnectRequestFragment2 fragment;

    ResponseReceiver2(ConnectRequestFragment2 fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.progressBar.setVisibility(View.GONE);
        if (intent.hasExtra("fusionrequest/")) {

            try
            {
                JSONObject jsonResponse = new JSONObject(intent.getStringExtra("fusionrequest/"));
                fragment.populateRequests(jsonResponse.getJSONArray("result"));
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }


        }
    }
}
