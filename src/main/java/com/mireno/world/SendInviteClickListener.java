/*
 * Sends the invitations chosen on the managers screen when the dialog's send button is tapped.
 * Each entry whose checkbit is "1" becomes a member object with is_admin 0 and its user_id. That
 * entry is then unchecked and marked invited. The members array and the note are stored in
 * fragment.managerData and posted to the community's invite endpoint. With nothing selected a "no
 * changes" toast appears instead, and the dialog is dismissed either way.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SendInviteClickListener implements android.view.View.OnClickListener {
    final ManagersFragment fragment;
    final Dialog dialog;
    final EditText note;

    SendInviteClickListener(ManagersFragment fragment, EditText edittext, Dialog dialog) {
        super();
        this.fragment = fragment;
        note = edittext;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        StringBuilder stringbuilder = new StringBuilder();
        // The path ends in communities/<communityId>/invite, built from the fragment's current
        // community id.
        stringbuilder.append("https://api.platform.example").append("/1/").append("communities/").append(fragment.communityId).append("/").append("invite");
        Log.v("community_invite_member", (new StringBuilder()).append("").append(stringbuilder.toString()).toString());
        fragment.managerData = new JSONObject();
        JSONArray jsonarray = new JSONArray();
        int i = 0;
        try {
            int j = 0;
            // j counts only selected entries so the array stays dense. For example, with entries 0
            // and 2 checked, they land at array indexes 0 and 1.
            do {
                if (i >= fragment.managers.size()) {
                    break;
                }
                JSONObject jsonobject = new JSONObject();
                if (((String)((TreeMap)fragment.managers.get(i)).get("checkbit")).equals("1")) {
                    jsonobject.put("is_admin", 0);
                    jsonobject.put("user_id", ((TreeMap)fragment.managers.get(i)).get("user_id"));
                    ((TreeMap)fragment.managers.get(i)).put("checkbit", "0");
                    ((TreeMap)fragment.managers.get(i)).put("invited", "1");
                    int k = j + 1;
                    jsonarray.put(j, jsonobject);
                    j = k;
                }
                i++;
            } while (true);
            fragment.managerData.put("members", jsonarray);
            fragment.managerData.put("note", note.getText());
            Log.v("final_invite_member", (new StringBuilder()).append("").append(fragment.managerData.toString()).toString());
        }
        catch (JSONException jsonexception) { }
        // The choice between toast and post depends only on how many member objects reached the
        // array.
        if (jsonarray.length() == 0) {
            NetworkUtils.showShortToast(fragment.getActivity(), fragment.getResources().getString(R.string.no_changes));
        } else {
            // The local entries were already marked invited above, before this request is made.
            ApiClient.postJson(fragment.getActivity(), stringbuilder.toString(), fragment.managerData, 8);
        }
        dialog.dismiss();
    }
}
