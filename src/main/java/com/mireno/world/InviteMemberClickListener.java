/*
 * Click handler for the invite action on the detailed community screen. It picks a target screen
 * from the activity's pendingCount, which OwnCommunityPageChangeListener sets to the selected
 * pager page. Page 1, the managers page in OwnCommunityPagerAdapter, opens CommunityInviteMember
 * with action invite_member. Any other page opens CommunityInviteManagerActivity.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class InviteMemberClickListener implements View.OnClickListener {
	final OwnCommunityDetailedActivity activity;

	InviteMemberClickListener(OwnCommunityDetailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pendingCount == 1) {
			Intent intent = new Intent(activity, CommunityInviteMember.class);
			intent.putExtra("COMMUNITY_ID", activity.communityId);
			intent.putExtra("ACTION", "invite_member");
			intent.putExtra("name", activity.communityName);
			intent.putExtra("community_type_id", "1");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.pull_in_right,
					R.anim.push_out_left);

		} else {
			Intent intent = new Intent(activity,
					CommunityInviteManagerActivity.class);
			// This screen receives the id under the key community_id, while the other branch uses
			// COMMUNITY_ID.
			intent.putExtra("community_id", activity.communityId);
			intent.putExtra("name", activity.communityName);
			intent.putExtra("community_type_id", "1");

			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.pull_in_right,
					R.anim.push_out_left);

		}
	}

}
