/*
 * OK-button handler for the delete dialog. It builds a body with is_remove "1" and a one-element
 * members array holding memberId, sends it to the community's members endpoint through
 * ApiRequests.deleteJson, then dismisses the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemoveMemberClickListener implements View.OnClickListener {
    final CommunityManagersFragment fragment;
    final String memberId;
    final Dialog dialog;

    RemoveMemberClickListener(CommunityManagersFragment fragment, String memberId, Dialog dialog) {
        this.fragment = fragment;
        this.memberId = memberId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(memberId);
        try {
            object.put("is_remove", "1");
            object.put("members", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads the static communityId last set by CommunityManagersFragment.onCreateView.
        String url = "https://api.service.example/1/communities/" + CommunityManagersFragment.communityId + "/members";
        ApiRequests.deleteJson(fragment.getActivity(), url, object, 5);

        dialog.dismiss();
    }
}
