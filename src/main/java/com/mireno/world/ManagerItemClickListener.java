/*
 * Opens a profile when a managers-list row is tapped. The row's user_id is compared with the
 * signed-in user's id: a match opens AboutMeActivity, and any other id opens PublicProfileActivity
 * with that user_id.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class ManagerItemClickListener implements AdapterView.OnItemClickListener
{
	final OwnCommunityManagersFragment fragment;

	ManagerItemClickListener(OwnCommunityManagersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final Intent profileIntent;
		// position indexes the same managers list the adapter shows. populateManagers puts user_id
		// into every row it adds, so the lookup finds a value for those rows.
		final String mSelectedUserId = (String) ((TreeMap)fragment.managers.get(position)).get("user_id");
		final String mUserId = CommonUtils.getUserId(fragment.getActivity());

		// If user profile
		if (mSelectedUserId.equals(mUserId))
		{
			profileIntent = new Intent(fragment.getActivity(), AboutMeActivity.class);
		}
		// If other users' profiles
		else
		{
			profileIntent = new Intent(fragment.getActivity(), PublicProfileActivity.class);
			profileIntent.putExtra("user_id", (String) ((TreeMap)fragment.managers.get(position)).get("user_id"));
		}

		fragment.startActivity(profileIntent);
		
		// The slide animation is applied to the hosting activity right after the start request,
		// replacing the default transition.
		fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);			
	}

}
