package com.mireno.world;

import android.support.v4.view.em;

/**
 * Records the selected tab in pendingCount. InviteMemberClickListener reads it to pick the invite
 * screen.
 */
class OwnCommunityPageChangeListener implements em
{
	final OwnCommunityDetailedActivity activity;
	
	OwnCommunityPageChangeListener(OwnCommunityDetailedActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void a(int positionOffsetPixels)
	{
	}

	@Override
	public void a(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void b(int position)
	{
		// Remember the selected page
		activity.pendingCount = position;
	}
	
}
