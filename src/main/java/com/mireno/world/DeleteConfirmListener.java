/*
 * Confirm-button handler for the members fragment's delete dialog. It wraps the chosen user id in
 * a one-element members array with is_remove set to "1" and sends this with ApiRequests.deleteJson
 * to the community members endpoint, built from the static OwnMembersFragment.communityId. It then
 * closes the dialog. The row is taken out of the list separately, by MembersReceiver, when a
 * community_member_delete broadcast arrives.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteConfirmListener implements android.view.View.OnClickListener {
    final OwnMembersFragment fragment;
    final String selectedUserId;
    final Dialog dialog;

    DeleteConfirmListener(OwnMembersFragment fragment, String selectedUserId, Dialog dialog) {
        this.fragment = fragment;
        this.selectedUserId = selectedUserId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JSONObject deleteParams = new JSONObject();
        JSONArray memberIdsArray = new JSONArray();
        memberIdsArray.put(selectedUserId);

        try {
            deleteParams.put("is_remove", "1");
            deleteParams.put("members", memberIdsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder deleteMemberUrlString = new StringBuilder();

        // The path is version 1, then communities, the community id and members, joined with
        // slashes.
        deleteMemberUrlString.append("https://api.members-network.example")
                .append("/1/")
                .append("communities")
                .append("/")
                .append(OwnMembersFragment.communityId)
                .append("/")
                .append("members");

        Log.v("deleteMemberUrl", "" + deleteMemberUrlString);
        Log.v("deleteparams", "" + deleteParams.toString());

        // 3 is passed as the last request argument. The dialog closes right after the request is
        // sent, without waiting for a reply.
        ApiRequests.deleteJson(fragment.getActivity(), deleteMemberUrlString.toString(), deleteParams, 3);
        dialog.dismiss();
    }
}
