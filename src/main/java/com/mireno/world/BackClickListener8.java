/*
 * Click handler that makes a tap act like the Back key on the detailed community screen.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener8 implements View.OnClickListener
{
	final OwnCommunityDetailedActivity activity;
	
	BackClickListener8(OwnCommunityDetailedActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
	
	
	

}
