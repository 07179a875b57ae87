/*
 * Sends a community recommendation when the note dialog's send button is tapped. It builds a JSON
 * body from the note text and the activity's selectedIds, posts it to the community's invite
 * endpoint through ApiRequests.postJson with 201 as the last argument, and closes the dialog right
 * after that call without waiting for a reply.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InviteSendClickListener implements View.OnClickListener {
    final CommunityRecommendActivity activity;
    final EditText editText;
    final Dialog dialog;

    InviteSendClickListener(CommunityRecommendActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JSONObject params = new JSONObject();
        String url;

        try {
            // An empty note falls back to the field's hint text, so the hint serves as the default
            // note.
            if (!editText.getText().toString().equals(""))
                params.put("note", editText.getText());
            else
                params.put("note", editText.getHint());

            params.put("is_recommend", "1");

            // Each selected id becomes {"user_id": id, "is_admin": "0"}; with nothing selected the
            // members key is left out entirely.
            if (activity.selectedIds.size() > 0) {
                JSONArray membersList = new JSONArray();
                for (String selectedMemberId : activity.selectedIds) {
                    JSONObject memberId = new JSONObject();
                    memberId.put("user_id", selectedMemberId);
                    memberId.put("is_admin", "0");
                    membersList.put(memberId);
                }
                params.put("members", membersList);
                Log.e("recommendParams", "=" + params.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("https://api.app.example");
        builder.append("/");
        builder.append("1");
        builder.append("/");
        builder.append("communities");
        builder.append("/");
        builder.append(activity.communityId);
        builder.append("/");
        builder.append("invite");
        url = builder.toString();

        Log.e("recommendUrl", "=" + builder.toString());

        ApiRequests.postJson(activity.context, url, params, 201);
        dialog.dismiss();
    }
}
