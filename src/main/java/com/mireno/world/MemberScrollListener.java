/*
 * Drives paging of the members list through the fragment's loading, previousTotal, offset and
 * loadThreshold fields.
 */
package com.mireno.world;

import android.util.Log;
import android.widget.AbsListView;

class MemberScrollListener implements AbsListView.OnScrollListener
{

	final CommunityMembersFragment fragment;
	MemberScrollListener(CommunityMembersFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		
	}

	// Requests the next page of members once the list is scrolled near its end
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		// A pending load ends when the item count grows: going from 0 to 20 clears loading, sets
		// previousTotal to 20 and offset to 20.
		if (fragment.loading) 
		{
	        if (totalItemCount > fragment.previousTotal) 
	        {
	        	fragment.loading = false;
	        	Log.e("previousTotal", fragment.previousTotal+ "");
	            fragment.previousTotal = totalItemCount;
	            fragment.offset = fragment.offset + 20;
	        }
	    }
	    // Requests the next page when at most loadThreshold rows remain below the visible ones.
	    // With 20 items and 8 visible from position 7, 12 <= 12, so index 20 is requested.
	    if (!fragment.loading && (totalItemCount - visibleItemCount)<= (fragment.loadThreshold + firstVisibleItem)) 
	    {
	    		fragment.loadMembers();
	        fragment.loading = true;
	    }
	}

}
