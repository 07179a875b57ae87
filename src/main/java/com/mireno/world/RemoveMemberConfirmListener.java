/*
 * Removes one member using the same members-array body that InviteMembersClickListener sends, with
 * a single entry flagged is_delete "1". It sends to the URL and request code given at
 * construction, showing progress first and closing the dialog afterwards.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemoveMemberConfirmListener implements  View.OnClickListener {
    final Dialog dialog;
    final NetworkMemberListActivity activity;
    final String memberId;
    final String url;
    final int requestType;

    RemoveMemberConfirmListener(NetworkMemberListActivity activity, String memberId, String url, int requestType, Dialog dialog) {
        this.activity=activity;
        this.memberId=memberId;
        this.url=url;
        this.requestType=requestType;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        activity.progressDialog.show();
        activity.progressBar.setVisibility(View.VISIBLE);
        JSONObject body = new JSONObject();
        JSONArray newMembers = new JSONArray();
        // A JSONException is ignored, so the request is still sent with whatever the body holds at
        // that point.
        try {
            JSONObject json_member = new JSONObject();
            json_member.put("is_delete", "1");
            json_member.put("user_id",memberId);
            newMembers.put(json_member);
            body.put("members", newMembers);
            Log.v("final_invite_member", "" + body.toString());
        }catch (JSONException e){
        }
        ApiRequests.putJson(activity.activityContext,url, body,requestType);
        dialog.dismiss();
    }
}
