/*
 * Page-change listener for the detailed community pager that only stores the selected page index
 * in the activity's pendingCount. InviteMemberClickListener reads that value; the scroll callbacks
 * do nothing.
 */
package com.mireno.world;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class OwnCommunityPageChangeListener implements OnPageChangeListener
{
	final OwnCommunityDetailedActivity activity;
	
	OwnCommunityPageChangeListener(OwnCommunityDetailedActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position)
	{
		// Remember the selected page
		activity.pendingCount = position;
	}
	
}
