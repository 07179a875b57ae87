/*
 * Forwards a tap on its view to the activity's onBackPressed, so the view acts like the system
 * back key.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener19 implements View.OnClickListener
{
	final AboutMeActivity activity;

	BackClickListener19(AboutMeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		activity.onBackPressed();
	}

}
