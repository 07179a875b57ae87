/*
 * Local broadcast receiver that keeps the members fragment's list in step with API results. A
 * members response is parsed and appended through parseMembers. A delete result removes the first
 * row whose user_id equals the fragment's selectedUserId. A connect result marks each row with the
 * broadcast user_id as invited_connected "1". Each change to the list is followed by
 * notifyDataSetChanged on the fragment's adapter.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MembersReceiver extends BroadcastReceiver {
    final OwnMembersFragment fragment;

    MembersReceiver(OwnMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("onReceive", "-");
        // The three checks are separate if statements, but an intent has only one action, so at
        // most one of the blocks runs.
        if (intent.getAction() != null && intent.getAction().equals("intent_members_response") && intent.hasExtra("result_members_response")) {
            try {
                JSONObject membersObject = new JSONObject(intent.getStringExtra("result_members_response"));
                // A body without a result array throws JSONException, which is caught and printed;
                // the list is left unchanged.
                JSONArray result = membersObject.getJSONArray("result");
                fragment.parseMembers(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (intent.getAction() != null && intent.getAction().equals("community_member_delete") && intent.hasExtra("result_member_delete")) {
            Log.e("posn" + fragment.selectedUserId, "list" + String.valueOf(fragment.members));

            // The loop stops at the first match, so removing an element never shifts a later index
            // while the loop is still running.
            for (int i = 0; i < fragment.members.size(); i++) {
                if (((String) ((TreeMap) fragment.members.get(i)).get("user_id")).equals(fragment.selectedUserId)) {
                    fragment.members.remove(i);
                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("intent_member_connect_response") && intent.hasExtra("  result_member_connect_response")) {
            String userId = intent.getStringExtra("user_id");

            // Unlike the delete case, this loop keeps scanning, so every row with this user id is
            // updated.
            for (int i = 0; i < fragment.members.size(); i++) {
                if (userId.equals(((String) ((TreeMap) fragment.members.get(i)).get("user_id")).toString())) {
                    ((TreeMap) fragment.members.get(i)).put("invited_connected", "1");
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
