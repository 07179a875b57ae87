package com.mireno.world;

import android.view.View;

class FabMenuCloseClickListener implements View.OnClickListener
{
	final MyWorldActivity activity;
	
	FabMenuCloseClickListener(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void onClick(View view)
	{
		// When fabMenu.isExpanded() is false the click does nothing; otherwise fabMenu is hidden and
		// menuFab shown.
		if(activity.fabMenu.isExpanded())
		{
			activity.fabMenu.collapse();
			activity.fabMenu.setVisibility(View.GONE);
			activity.menuFab.setVisibility(View.VISIBLE);
		}
	}
}
