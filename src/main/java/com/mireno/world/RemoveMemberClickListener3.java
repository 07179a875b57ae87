/*
 * Confirm-button handler for removing a user from the managers fragment. It wraps the id in a
 * members array with is_remove set to "1" and sends it with ApiRequests.deleteJson to the
 * community members endpoint, built from the fragment's communityId, with 4 as the last argument.
 * It then dismisses the dialog without waiting for a reply.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemoveMemberClickListener3 implements android.view.View.OnClickListener {
    final OwnCommunityManagersFragment fragment;
    final String userId;
    final Dialog dialog;

    RemoveMemberClickListener3(OwnCommunityManagersFragment fragment, String userId, Dialog dialog) {
        this.fragment = fragment;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        JSONObject deleteParams = new JSONObject();
        JSONArray memberIdsArray = new JSONArray();
        memberIdsArray.put(userId);

        try {
            deleteParams.put("is_remove", "1");
            deleteParams.put("members", memberIdsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same body and path shape as the members fragment's delete, but the community id is read
        // from this fragment.
        String deleteMemberUrl = "https://api.members-network.example/1/communities/" + fragment.communityId + "/members";
        ApiRequests.deleteJson(fragment.getActivity(), deleteMemberUrl, deleteParams, 4);
        dialog.dismiss();
    }
}
