/*
 * Receives broadcast results for the managers screen and passes them back to the owning fragment.
 * An "intent_manager_response" broadcast carries a JSON string with a "result" array. It advances
 * the fragment's offset and hands that array to addManagers. An "intent_manager_connect_response"
 * broadcast shows the invitation-sent dialog once its payload parses as JSON. The two actions are
 * tested independently, and parse errors are only printed.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InviteResponseReceiver extends BroadcastReceiver {
    final ManagersFragment fragment;

    InviteResponseReceiver(ManagersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        Log.e("onReceive", "-");
        if (intent.getAction() != null && intent.getAction().equals("intent_manager_response") && intent.hasExtra("result_manager_response")) {

            try {
                // The offset is advanced by 20 before parsing, so it moves forward even when the
                // payload then fails to parse.
                fragment.offset = ((0x14) + (fragment.offset));
                JSONObject jsonobject = new JSONObject(intent.getStringExtra("result_manager_response"));
                JSONArray jsonarray = jsonobject.getJSONArray("result");

                fragment.addManagers(jsonarray);
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("intent_manager_connect_response") && intent.hasExtra("  result_manager_connect_response")) {
            try {
                String apiResponse = intent.getStringExtra("  result_manager_connect_response");
                // parsed only to validate the response
                JSONObject jsonobject1 = new JSONObject(apiResponse);

                // The dialog is reached only if the JSON above parsed; a parse failure jumps to
                // the catch and shows nothing.
                fragment.showInfoDialog(fragment.getResources().getString(R.string.invite_member_tv),fragment.getResources().getString(R.string.msg_invitaion_sent),fragment.getResources().getString(R.string.btn_ok));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
