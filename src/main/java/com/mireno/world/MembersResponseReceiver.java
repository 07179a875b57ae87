/*
 * Broadcast receiver that MembersFragment2 registers for two actions. For intent_members_response
 * it advances the fragment's offset, parses the result_members_response extra as JSON and appends
 * its result array through addMembers. For intent_member_connect_response it parses that action's
 * extra, and once parsing succeeds it shows the invitation-sent info dialog.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MembersResponseReceiver extends BroadcastReceiver {

    final MembersFragment2 fragment;

    MembersResponseReceiver(final MembersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject member_result;
        Log.e("onReceive", "-");
        if (intent.getAction() != null && intent.getAction().equals("intent_members_response")) {
            if (intent.hasExtra("result_members_response")) {
                try {
                    // offset rises by 20 before the body is parsed. For example, offset 0 becomes
                    // 20, and the next loadMembers sends index=20.
                    fragment.offset = fragment.offset + 20;
                    JSONObject result = new JSONObject(intent.getStringExtra("result_members_response"));
                    // A missing result key throws a JSONException, which is caught below, so no
                    // rows are added for that response.
                    JSONArray contacts = result.getJSONArray("result");

                    fragment.addMembers(contacts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // An intent carries one action, so at most one of the two branches runs.
        if (intent.getAction() != null && intent.getAction().equals("intent_member_connect_response")) {
            if (intent.hasExtra("  result_member_connect_response")) {
                try {
                    // The parsed object is not read further; parsing only decides whether the
                    // dialog appears, and a parse failure skips it.
                    member_result = new JSONObject(intent.getStringExtra("  result_member_connect_response"));
                    fragment.showInfoDialog(fragment.getResources().getString(R.string.invite_member_tv), fragment.getResources().getString(R.string.msg_invitaion_sent),
                            fragment.getResources().getString(R.string.btn_ok));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
