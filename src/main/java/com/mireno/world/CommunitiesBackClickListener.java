/*
 * Forwards a tap on its view to the activity's onBackPressed, so the view acts like the back key.
 */
package com.mireno.world;

import android.view.View;

class CommunitiesBackClickListener implements View.OnClickListener
{
	final ManagedCommunitiesActivity activity;

	CommunitiesBackClickListener(final ManagedCommunitiesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.onBackPressed();

	}
}
