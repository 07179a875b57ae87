/*
 * Applies local broadcasts to CommunityManagersFragment's list. A manager-list response parses the
 * result_manager_response JSON and passes its result array to populateMembers. A delete
 * confirmation removes the first row whose user_id equals the fragment's selectedUserId. A connect
 * response sets invited_connected to "1" on every row with the broadcast user_id. After a change
 * the adapter is notified so the list redraws.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class ManagerResponseReceiver extends BroadcastReceiver {
    final CommunityManagersFragment fragment;

    ManagerResponseReceiver(CommunityManagersFragment fragment) {
        this.fragment = fragment;
    }

    // Called when the BroadcastReceiver gets an Intent it's listening for
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() != null && intent.getAction().equals("intent_manager_response")) {
            if (intent.hasExtra("result_manager_response")) {
                try {
                    // Malformed JSON or a missing result array is only printed, and the list keeps
                    // its current rows.
                    JSONObject managerList = new JSONObject(intent.getStringExtra("result_manager_response"));
                    fragment.populateMembers(managerList.getJSONArray("result"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("community_manager_delete")) {
            if (intent.hasExtra("result_manager_delete")) {
                // Only the first match is removed, and the break stops the loop before index
                // shifts matter. If selectedUserId matches no row, the list is left untouched and
                // not refreshed.
                for (int i = 0; i < fragment.members.size(); i++) {
                    if (fragment.members.get(i).get("user_id").equals(fragment.selectedUserId)) {
                        fragment.members.remove(i);
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("intent_manager_connect_response")) {
            if (intent.hasExtra("  result_manager_connect_response")) {
                String Id = intent.getStringExtra("user_id");
                for (int i = 0; i < fragment.members.size(); i++) {
                    // Every row with that id is updated, with one refresh after the loop.
                    if (Id.equals(fragment.members.get(i).get("user_id"))) {
                        fragment.members.get(i).put("invited_connected", "1");
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }

    }

}
