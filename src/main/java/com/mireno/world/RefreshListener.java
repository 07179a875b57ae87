/*
 * Pull-to-refresh handler for the main feed. A pending skipRefresh is consumed without loading;
 * otherwise the feed is reset and page 0 is requested.
 */
package com.mireno.world;

import org.json.JSONException;

class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
	final MyWorldActivity activity;
	
	RefreshListener(MyWorldActivity myWorldActivity) 
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void onRefresh()
	{
		if(activity.skipRefresh)
		{
	        activity.swipeRefreshLayout.setRefreshing(false);
	        // Clearing the flag means only one pull is skipped; the next pull reloads.
	        activity.skipRefresh = false;
		}

		else
		{
			activity.shouldRefresh = true;
	        activity.pageOffset = 0;
	        activity.clearFeed = true;
	        activity.swipeRefreshLayout.setRefreshing(true);
	        
	        try
	        {
	        	activity.loadFeed(activity.pageOffset, true);
	        }
	        
	        catch(JSONException e)
	        {
	        	e.printStackTrace();
	        }
		}
	}
	
}
