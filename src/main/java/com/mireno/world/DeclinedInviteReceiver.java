/*
 * Updates a MembersFragment's declined-invite list from local broadcasts. Each of three actions is
 * checked on its own. A response action replaces the whole list with the JSON result array via
 * populateMembers. A delete action removes the member whose user_id equals the fragment's
 * deletedUserId. A connect action marks the member named by the user_id extra as invited_connected
 * "1". Both edits call notifyDataSetChanged.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeclinedInviteReceiver extends BroadcastReceiver {

    final MembersFragment fragment;

    DeclinedInviteReceiver(MembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("onReceive","-");
        if (intent.getAction() != null && intent.getAction().equals("intent_declined_response")
                && intent.hasExtra("result_declined_response")) {
            JSONArray result= null;
            try {
                // The payload must be a JSON object with a result array; otherwise the
                // JSONException is logged and the list stays as it was.
                result = (new JSONObject( intent.getStringExtra("result_declined_response"))).getJSONArray("result");
                fragment.populateMembers(result);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("declined_delete")
                && intent.hasExtra("result_declined_delete")) {
            Log.e("posn"+ fragment.deletedUserId,"list"+String.valueOf(fragment.members));
            // Only the first matching row is removed; the break also ends the loop right after the
            // removal shifts the later indices.
            for (int i=0; i<fragment.members.size(); i++) {

                if (fragment.members.get(i).get("user_id").
                        equals(fragment.deletedUserId)) {
                    fragment.members.remove(i);
                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("intent_declined_connect_response")
                && intent.hasExtra("  result_declined_connect_response")) {
            String profileId = intent.getStringExtra("user_id");
            for (int i = 0; i < fragment.members.size(); i++) {
                if (profileId.equals(fragment.members.get(i).get("user_id"))) {
                    fragment.members.get(i).put("invited_connected", "1");
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
