package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the member selection of a network. It compares the selected ids with the network's current
 * members and sends one JSON members array through ApiRequests.putJson, then closes the dialog.
 */
class InviteMembersClickListener implements  View.OnClickListener {
    final NetworkMemberListActivity activity;
    final Dialog dialog;

    InviteMembersClickListener(NetworkMemberListActivity activity, Dialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        Log.v("total", " "+activity.connectionUserIds.toString());
        Log.v("selected", " "+ activity.memberUserIds.toString());
        ArrayList<String> unSelectedIds = new ArrayList<>();
        // Ids in allMemberUserIds that are no longer selected become removal candidates.
        for (String id: (ArrayList<String>) activity.allMemberUserIds){
            if(!activity.memberUserIds.contains(id)){
                unSelectedIds.add(id);
            }
        }
        JSONObject body = new JSONObject();
        JSONArray newMembers = new JSONArray();
        try{
            // Only ids that are connections are written. For connections {a, b}, all members {a,
            // x} and selection {b}, the body holds b with is_delete "0" and a with is_delete "1",
            // while x is left out.
            for (String id2: (ArrayList<String>) activity.memberUserIds){
                if(activity.connectionUserIds.contains(id2)){
                    JSONObject json_member = new JSONObject();
                    json_member.put("is_delete", "0");
                    json_member.put("user_id", id2);
                    newMembers.put(json_member);
                    Log.e("mSelectedIds",""+ json_member.toString());
                }
            }
            for (String id3: unSelectedIds){
                if(activity.connectionUserIds.contains(id3)) {
                    JSONObject json_member = new JSONObject();
                    json_member.put("is_delete", "1");
                    json_member.put("user_id", id3);
                    newMembers.put(json_member);
                    Log.e("unSelectedIds", "" + json_member.toString());
                }
            }
            body.put("members", newMembers);
            Log.v("final_invite_member", ""+body.toString());
        }catch (JSONException exception){
            exception.printStackTrace();
        }
        // The request goes out even if building the body threw, carrying whatever had been put
        // into it. The code 3 is handed to ApiRequests unchanged.
        ApiRequests.putJson(activity.activityContext, activity.buildManageUrl(), body, 3);
        dialog.dismiss();
    }
}
