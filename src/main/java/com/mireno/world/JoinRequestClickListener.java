/*
 * Join button handler for community rows outside the type "1" layout. It stores the community id
 * on the activity, then either sends an empty-message join request when auto_approve is "1" or
 * opens the invitation dialog for a custom message.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

import org.json.JSONException;

class JoinRequestClickListener implements View.OnClickListener {
    final CommunityListAdapter6 adapter;
    final String communityId;
    final int position;
    final String communityName;

    JoinRequestClickListener(CommunityListAdapter6 adapter, String communityId, final int position, final String communityName) {
        this.adapter = adapter;
        this.communityId = communityId;
        this.position = position;
        this.communityName = communityName;
    }

    @Override
    public void onClick(View v) {
        // Set first, since neither sendJoinRequest nor ShowInvitationDialog is passed the id.
        adapter.activity.joinCommunityId = communityId;
        // The row is looked up again by its bound position when clicked, so the list must not have
        // shifted since binding. A null auto_approve throws NullPointerException.
        if(((String) ((TreeMap) adapter.activity.communities.get(position)).get("auto_approve")).equals("1")){
            try {
                adapter.activity.sendJoinRequest("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            adapter.activity.ShowInvitationDialog(adapter.activity, communityName);
        }
    }
}
