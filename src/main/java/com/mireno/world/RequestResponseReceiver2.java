/*
 * Handles the local broadcasts that ConnectionRequestFragment2 registers for. Every broadcast ends
 * the pending state by clearing loading and hiding the spinner. An intent with the fusionrequest/
 * extra has its result array passed to populateRequests. An intent with fusion_status drops the
 * answered request from both parallel lists.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestResponseReceiver2 extends BroadcastReceiver {
    final ConnectionRequestFragment2 fragment;

    RequestResponseReceiver2(ConnectionRequestFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject object;
        // Cleared before the extras are checked, so even an error broadcast re-enables the accept
        // and reject buttons.
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
        // The two extras are checked separately, so one intent could both refresh the list and
        // remove a row.
        if (intent.hasExtra("fusionrequest/")) {

            try {
                object = new JSONObject(intent.getStringExtra("fusionrequest/"));
                fragment.populateRequests(object.getJSONArray("result"));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A status reply removes the row whose fusion_request_id equals the last answered id, and
        // its criteria entry in results, so index k stays the same request in each.
        if (intent.hasExtra("fusion_status")) {
            Log.e("fusionId", "-" + fragment.fusionId);
            // Walks backwards so remove(i) does not shift indexes still to be visited. For
            // example, with ids [a, b, a] and fusionId a, index 2 is removed first, then index 0.
            for (int i = fragment.requests.size() - 1; i >= 0; i--) {
                TreeMap result = (TreeMap) fragment.requests.get(i);
                Log.e("request", "-" + result);
                if (result.containsKey("fusion_request_id") &&
                        result.get("fusion_request_id").equals(fragment.fusionId)) {
                    fragment.requests.remove(i);
                    // Copies every criteria entry except index i. For example, length 3 with i
                    // equal to 1 keeps entries 0 and 2, so results stays aligned with requests.
                    JSONArray rest = new JSONArray();
                    for (int j = 0; j < fragment.results.length(); j++)
                        if (j != i) rest.put(fragment.results.opt(j));
                    fragment.results = rest;
                    fragment.adapter.notifyDataSetChanged();
                }
            }

        }
    }
}
