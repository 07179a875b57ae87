/*
 * Opens the detail screen for a tapped managed-community row, with the caller marked as owner.
 * When the app-wide community type is "2", event detail always opens. Otherwise a row whose origin
 * type is "2" opens event detail and any other row opens OwnCommunityActivity. Both paths pass the
 * community id, USER_TYPE "owner" and an empty JOIN_REQUESTED extra.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class ManagedCommunityClickListener implements View.OnClickListener
{
	final CommunityListAdapter adapter;
	final String communityId;
	final TreeMap community;

	ManagedCommunityClickListener(final CommunityListAdapter adapter,
			final String communityId, final TreeMap community)
	{
		this.adapter = adapter;
		this.communityId = communityId;
		this.community = community;
	}

	@Override
	public void onClick(final View view)
	{
		if (AppUtils.getCommunityTypeId(
						this.adapter.activity.context).equals("2"))
		{
			final Intent i = new Intent(this.adapter.activity,
					EventDetailActivity.class);
			i.putExtra("COMMUNITY_ID", this.communityId);
			i.putExtra("USER_TYPE", "owner");
			// The key is upper-cased at runtime, so it reads "JOIN_REQUESTED", the same key the
			// own-community listener uses.
			i.putExtra("join_requested".toUpperCase(), "");

			this.adapter.activity.startActivity(i);
			this.adapter.activity.overridePendingTransition(
					R.anim.pull_in_right, R.anim.push_out_left);
		} else
		{
			Intent i;
			if (((String) this.community.get("origin_community_type_id"))
					.equals("2"))
			{
				i = new Intent(this.adapter.activity,
						EventDetailActivity.class);
			} else
			{
				i = new Intent(this.adapter.activity,
						OwnCommunityActivity.class);
			}
			i.putExtra("COMMUNITY_ID", this.communityId);
			i.putExtra("USER_TYPE", "owner");
			i.putExtra("join_requested".toUpperCase(), "");

			this.adapter.activity.startActivity(i);

			this.adapter.activity.overridePendingTransition(
					R.anim.pull_in_right, R.anim.push_out_left);
		}

	}
}
