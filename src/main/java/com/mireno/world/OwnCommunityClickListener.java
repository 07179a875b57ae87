/*
 * Opens the detail screen for a tapped row of the user's own communities, with the caller marked
 * as member. App-wide community type "2" always opens event detail. Otherwise the row's origin
 * type decides: "2" gives event detail and anything else OwnCommunityActivity. The intent carries
 * the community id, USER_TYPE "member" and an empty JOIN_REQUESTED, and is started from the
 * fragment. The fragment's activity then plays the slide-in-from-right transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class OwnCommunityClickListener implements View.OnClickListener
{
	final OwnCommunityListAdapter adapter;
	final String communityId;
	final TreeMap community;

	OwnCommunityClickListener(final OwnCommunityListAdapter adapter,
			final String communityId, final TreeMap community)
	{
		this.adapter = adapter;
		this.communityId = communityId;
		this.community = community;
	}

	@Override
	public void onClick(final View view)
	{
		
		if (AppUtils.getCommunityTypeId(this.adapter.fragment
				.getActivity()).equals("2"))
		{
			final Intent i = new Intent(this.adapter.fragment
					.getActivity(), EventDetailActivity.class);
			i.putExtra("COMMUNITY_ID", this.communityId);
			i.putExtra("USER_TYPE", "member");
			i.putExtra("JOIN_REQUESTED", "");

			this.adapter.fragment.startActivity(i);
			this.adapter.fragment.getActivity()
					.overridePendingTransition(R.anim.pull_in_right,
							R.anim.push_out_left);
	
		}else{
			Intent i;
			if (((String) this.community.get("origin_community_type_id")).equals("2"))
			{
				i = new Intent(this.adapter.fragment.getActivity(),
								EventDetailActivity.class);
			} else
			{
				i = new Intent(this.adapter.fragment.getActivity(),
								OwnCommunityActivity.class);
			}
			
			i.putExtra("COMMUNITY_ID", this.communityId);
			i.putExtra("USER_TYPE", "member");
			i.putExtra("JOIN_REQUESTED", "");

			this.adapter.fragment.startActivity(i);
			this.adapter.fragment.getActivity()
					.overridePendingTransition(R.anim.pull_in_right,
							R.anim.push_out_left);
		}
	}
}
