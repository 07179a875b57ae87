/*
 * Scroll handler for the main feed. When offline it switches to the cached feed; when online it
 * fetches the next page once scrolling stops near the end of the list.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AbsListView;

import org.json.JSONException;

class FeedScrollListener implements AbsListView.OnScrollListener
{
	final MyWorldActivity activity;
	
	FeedScrollListener(MyWorldActivity myWorldActivity) 
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView list, int scrollState) 
	{
		// This check runs on every scroll-state change, so each change while offline reloads the
		// cached feed.
		if(!AppUtils.isNetworkAvailable(activity.context))
		{
			activity.swipeRefreshLayout.setRefreshing(false);
			activity.offlineLayout.setVisibility(View.VISIBLE);
			activity.loadCachedFeed();
		}
		
		else
		{
			// With 30 items the threshold is 22, so a last visible position of 22 or more triggers
			// a load. Under 8 items the threshold is negative and every idle state loads.
			final int feedItemCount = activity.feedList.getCount();
			
			if(scrollState == SCROLL_STATE_IDLE)
			{
				// Load the next page once the list has stopped near its end
				if(activity.feedList.getLastVisiblePosition() >= feedItemCount - 8)
				{
					if(!activity.skipRefresh)
					{
						// Example: an offset of 20 becomes 30. With skipRefresh set, the same
						// offset is requested again.
						activity.pageOffset = activity.pageOffset + 10;
					}
					
					activity.clearFeed = false;
					
					try
			        {
						activity.loadFeed(activity.pageOffset, false);
			        }
			        
			        catch(JSONException e)
			        {
			        	e.printStackTrace();
			        }
				}
			}
		}
	}	
				
	@Override
	public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
	    
	}
}
