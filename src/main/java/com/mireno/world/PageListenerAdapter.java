/*
 * Implements LoadingCallbacks with empty bodies, so show, hide and retry events have no effect
 * here.
 */
package com.mireno.world;

class PageListenerAdapter implements LoadingCallbacks
{
	final MyWorldActivity activity;
	
	PageListenerAdapter(MyWorldActivity myWorldActivity)
	{
		activity = myWorldActivity;
	}

	@Override
	public void hideLoading()
	{
		
	}

	@Override
	public void onRetry()
	{
		
	}

	@Override
	public void showLoading()
	{
		
	}
}
