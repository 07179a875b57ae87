/*
 * Add-button handler that opens an invite screen for the tab in view. When selectedPosition is 1
 * it starts CommunityInviteMember with action invite_member; otherwise it starts
 * CommunityInviteManagerActivity. Both get the community id and name with community_type_id "2"
 * and slide in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class InviteButtonClickListener implements View.OnClickListener {
    final EventManagerMemberActivity activity;

    InviteButtonClickListener(EventManagerMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // EventPageChangeListener hides the button on page 2, so the else branch is normally
        // reached from page 0.
        if (activity.selectedPosition == 1) {
            Intent member = new Intent(activity, CommunityInviteMember.class);
            member.putExtra("COMMUNITY_ID", activity.communityId);
            member.putExtra("ACTION", "invite_member");
            member.putExtra("name", activity.communityName);
            member.putExtra("community_type_id", "2");
            activity.startActivity(member);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            Intent invite = new Intent(activity, CommunityInviteManagerActivity.class);
            // This screen receives the id under lowercase community_id, unlike the COMMUNITY_ID
            // key used above.
            invite.putExtra("community_id", activity.communityId);
            invite.putExtra("name", activity.communityName);
            invite.putExtra("community_type_id", "2");
            activity.startActivity(invite);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
