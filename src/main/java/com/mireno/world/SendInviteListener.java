/*
 * Send handler of MembersFragment2's invite dialog. It builds a JSON body with a note,
 * is_recommend 0 and a one-element members array that holds the selected user with is_admin 1. It
 * posts the body with request code 9 to the community's invite endpoint and then closes the
 * dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SendInviteListener implements View.OnClickListener {

    final MembersFragment2 fragment;
    final EditText noteInput;
    final Dialog dialog;

    SendInviteListener(final MembersFragment2 fragment, final EditText noteInput, final Dialog dialog) {
        this.fragment = fragment;
        this.noteInput = noteInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JSONObject params = new JSONObject();
        try {
            // A blank or whitespace-only note falls back to the hint, which showInviteDialog sets
            // to the et_note_event prompt plus the community name.
            if (noteInput.getText().toString().trim().length() > 0) {
                params.put("note", noteInput.getText());
            } else {
                params.put("note", noteInput.getHint());
            }

            params.put("is_recommend", "0");

            JSONObject each_user = new JSONObject();
            // selectedUserId was stored by MemberInviteClickListener when the row's Invite button
            // was tapped.
            each_user.put("user_id", fragment.selectedUserId);
            each_user.put("is_admin", "1");
            JSONArray each_users = new JSONArray();
            each_users.put(each_user);
            params.put("members", each_users);
            Log.v("inviteParams", "=" + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuilder recommendUrl = new StringBuilder();
        recommendUrl.append("https://api.service.example" + "/1/");
        recommendUrl.append("communities" + "/");
        recommendUrl.append(fragment.communityId);
        recommendUrl.append("/" + "invite");
        Log.e("recommendUrl", "=" + recommendUrl.toString());
        ApiRequests.postJson(fragment.getActivity(), recommendUrl.toString(), params, 9);
        dialog.dismiss();
    }
}
