/*
 * Handles every broadcast the request fragment registers for. It first clears the fragment's
 * loading flag and spinner, then acts on each extra the intent carries, in turn. Page extras
 * advance the matching offset and are parsed into the list. Status extras remove the rows that
 * match the id respondToRequest stored last and lower that kind's badge count; a connection status
 * can also open the network dialog and start a contact reload. The error extra removes a matching
 * row of either kind.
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

class RequestResponseReceiver extends BroadcastReceiver {
    final ConnectionRequestFragment fragment;

    RequestResponseReceiver(ConnectionRequestFragment owner) {
        fragment = owner;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
        if (intent.hasExtra("connection_request")) {
            // The offset moves on before parsing, and the parser takes it back on an empty page:
            // 10 becomes 20, then 10 again.
            fragment.connectionOffset += 10;
            try {
                // A body that is not JSON or lacks a result array is logged and skipped, but the
                // offset stays advanced.
                JSONObject response = new JSONObject(intent.getStringExtra("connection_request"));
                JSONArray result = response.getJSONArray("result");
                fragment.parseConnectionRequests(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (intent.hasExtra("fusionrequest/")) {
            fragment.fusionOffset += 10;
            try {
                JSONObject response = new JSONObject(intent.getStringExtra("fusionrequest/"));
                JSONArray result = response.getJSONArray("result");
                fragment.parseFusionRequests(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (intent.hasExtra("fusion_status")) {
            Log.e("fusionId", "-" + fragment.lastFusionId);

            // Walking backwards keeps the remaining indices valid while rows are removed. Each row
            // that matches lastFusionId is removed and lowers the fusion count once.
            for (int i = fragment.resultList.size() - 1; i >= 0; i--) {
                TreeMap request = (TreeMap) fragment.resultList.get(i);
                Log.e("request", "-" + request);
                if (!request.containsKey("fusion_request_id") || !((String) request.get("fusion_request_id")).equals(fragment.lastFusionId)) {

                } else {
                    fragment.resultList.remove(i);
                    fragment.adapter.notifyDataSetChanged();

                    fragment.updateRequestBadge(0);
                }
            }
        }

        if (intent.hasExtra("connection_status")) {
            // Rows whose user_id matches lastConnectionUserId are removed, and each removal lowers
            // the connection count. The adapter is notified once after the loop.
            for (int i = fragment.resultList.size() - 1; i >= 0; i--) {
                TreeMap request = (TreeMap) fragment.resultList.get(i);
                if (!request.containsKey("user_id") || !((String) request.get("user_id")).equals(fragment.lastConnectionUserId)) {
                    continue;
                }
                fragment.resultList.remove(i);

                fragment.updateRequestBadge(1);
                // The dialog is opened only when the last answer was an accept and the fragment is
                // still attached.
                if (fragment.acceptedFlag && fragment.isAdded()) {
                    fragment.showImageDialog(fragment.lastConnectionUserId);
                }
            }

            Log.e("app connection status", "" + intent.getStringExtra("connection_status"));

            // An empty status string skips the contact reload but still refreshes the list below.
            if (!intent.getStringExtra("connection_status").equals("")) {
                // Reload contacts, only the changes since the stored date when one exists
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append("https://api.service.example");
                if (fragment.updatePrefs.getString("contact_updated_date", null) == null) {
                    urlBuilder.append("/1/");
                    urlBuilder.append("contactswithduplicates");
                } else {
                    urlBuilder.append("/2/");
                    urlBuilder.append("contactswithduplicates");
                    urlBuilder.append("/?");
                    urlBuilder.append("last_updated_date=");
                    // Each space in the stored date becomes %20 so the date can sit in the query
                    // string.
                    urlBuilder.append(fragment.updatePrefs.getString("contact_updated_date", null).replace(" ", "%20"));
                }
                ApiRequests.getJson(fragment.context, urlBuilder.toString(), 102);
            }

            fragment.adapter.notifyDataSetChanged();
        }

        if (intent.hasExtra("connection_error")) {
            // On error each row is checked against the last connection user id first and then
            // against the last fusion id. A match removes the row and lowers the count of its own
            // kind.
            for (int i = fragment.resultList.size() - 1; i >= 0; i--) {
                TreeMap request = (TreeMap) fragment.resultList.get(i);
                if (request.containsKey("user_id") && ((String) request.get("user_id")).equals(fragment.lastConnectionUserId)) {
                    fragment.resultList.remove(i);
                    fragment.adapter.notifyDataSetChanged();

                    fragment.updateRequestBadge(1);
                } else if (!request.containsKey("fusion_request_id") || !((String) request.get("fusion_request_id")).equals(fragment.lastFusionId)) {

                } else {
                    fragment.resultList.remove(i);
                    fragment.adapter.notifyDataSetChanged();

                    fragment.updateRequestBadge(0);
                }
            }
        }
    }
}
