/*
 * Wraps MyWorldActivity.reloadFeed in a Runnable so it can be passed wherever a Runnable is taken.
 */
package com.mireno.world;

class FeedReloadRunnable implements Runnable
{
	final MyWorldActivity activity;
	
	FeedReloadRunnable(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void run()
	{
		activity.reloadFeed();
	}
}
