/*
 * Sends a community invite from a dialog. It builds a JSON body with a note, an is_recommend flag
 * of "0" and a one-element members array, posts it to this community's invite endpoint through
 * ApiRequests.postJson, and then dismisses the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendClickListener2 implements View.OnClickListener {
    final CommunityInviteManagerActivity activity;
    final EditText text;
    final Dialog dialog;

    RecommendClickListener2(CommunityInviteManagerActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JSONObject params = new JSONObject();
        try {
            // The typed note is used when it has characters other than whitespace; otherwise the
            // EditText's hint is used.
            if (text.getText().toString().trim().length() > 0)
                params.put("note", text.getText());
            else
                params.put("note", text.getHint());
            params.put("is_recommend", "0");
            JSONObject jsonObject = new JSONObject();
            // The only member entry takes its user_id from activity.inviteNote and is marked
            // is_admin "1".
            jsonObject.put("user_id", activity.inviteNote);
            jsonObject.put("is_admin", "1");

            JSONArray userid_array = new JSONArray();
            userid_array.put(jsonObject);

            params.put("members", userid_array);
            Log.v("inviteParams", "=" + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path is the base URL followed by /1/communities/{communityId}/invite.
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("https://api.community.example").append("/1/");
        stringBuilder1.append("communities").append("/");
        stringBuilder1.append(activity.communityId).append("/");
        stringBuilder1.append("invite");
        Log.e("recommendUrl", "=" + stringBuilder1.toString());
        // postJson gets request code 202, and the dialog is dismissed as soon as that call
        // returns.
        ApiRequests.postJson(activity.context, stringBuilder1.toString(), params, 202);
        dialog.dismiss();
    }
}
