/*
 * Reacts to the local broadcasts that ConnectRequestFragment registers in onResume. A community
 * list response appends rows. Join request, invite, recommend deletion, event and join request
 * error broadcasts each remove rows whose reference_id equals the fragment's referenceId and lower
 * the badge count. Every broadcast first clears the fragment's loading flag and hides its progress
 * bar, and ends by refreshing the adapter.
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

class ResponseReceiver extends BroadcastReceiver {
    final ConnectRequestFragment owner;

    ResponseReceiver(ConnectRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reset before any branch runs, whatever the action, so a later respondToInvite is not
        // blocked by its loading guard.
        owner.loading = false;
        owner.progressBar.setVisibility(View.GONE);
        if (intent.getAction() != null && intent.getAction().equals("get_community_response")) {
            if (intent.hasExtra("community")) {
                JSONObject requestObj;
                try {
                    requestObj = new JSONObject(intent.getStringExtra("community"));
                    Log.e("response community frag", "=" + requestObj.toString());
                    // The rows sit under result. A missing key or an extra that does not parse
                    // throws JSONException, which is printed, and the list stays unchanged.
                    JSONArray payload = requestObj.getJSONArray("result");
                    ConnectRequestFragment.accessPopulateList(owner, payload);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("get_join_request_response")) {
            if (intent.hasExtra("joinrequest")) {
                for (int i = 0; i < owner.requests.size(); i++) {
                    TreeMap treeMap = (TreeMap) owner.requests.get(i);
                    // owner.referenceId holds the id from the latest respondToRequest,
                    // respondToInvite or dismissNotification call, so only the row acted on last
                    // is matched. Each match also lowers the stored community count through
                    // updateBadgeCount.
                    if (treeMap.get("reference_id").equals(owner.referenceId)) {
                        owner.requests.remove(treeMap);
                        owner.updateBadgeCount();
                    }
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("get_invite_request_response")) {
            if (intent.hasExtra("invite")) {
                for (int i = 0; i < owner.requests.size(); i++) {
                    TreeMap treeMap = (TreeMap) owner.requests.get(i);
                    if (treeMap.get("reference_id").equals(owner.referenceId)) {
                        owner.requests.remove(treeMap);
                        owner.updateBadgeCount();
                    }
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("delete_recommend")) {
            if (intent.hasExtra("recommend")) {
                for (int i = 0; i < owner.requests.size(); i++) {
                    TreeMap treeMap = (TreeMap) owner.requests.get(i);
                    if (treeMap.get("reference_id").equals(owner.referenceId)) {
                        owner.requests.remove(treeMap);
                        owner.updateBadgeCount();
                    }
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("get_event_response")) {
            if (intent.hasExtra("event_invite")) {
                for (int i = 0; i < owner.requests.size(); i++) {
                    TreeMap treeMap = (TreeMap) owner.requests.get(i);
                    if (treeMap.get("reference_id").equals(owner.referenceId)) {
                        owner.requests.remove(treeMap);
                        owner.updateBadgeCount();
                    }
                }
                owner.progressBar.setVisibility(View.GONE);
            }
        }
        // Unlike the other removal branches, this one needs no extra on the intent, so an error
        // broadcast still removes the matched row.
        if (intent.getAction() != null && intent.getAction().equals("joinrequest_error")) {
            for (int i = 0; i < owner.requests.size(); i++) {
                TreeMap treeMap = (TreeMap) owner.requests.get(i);
                if (treeMap.get("reference_id").equals(owner.referenceId)) {
                    owner.requests.remove(treeMap);
                    owner.updateBadgeCount();
                }
            }
            owner.progressBar.setVisibility(View.GONE);
        }

        // Runs for every received action, so the list redraws after any change above.
        owner.adapter.notifyDataSetChanged();
    }
}
