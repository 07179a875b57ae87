package com.mireno.world;

import android.view.View;

/**
 * onMenuExpanded() gives menuFab the close icon; onMenuCollapsed() restores the menu icon, hides fabMenu and shows menuFab.
 */
class FabMenuStateListener2 implements com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener
{
	final MyWorldActivity activity;
	
	FabMenuStateListener2(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void onMenuExpanded()
	{
		activity.menuFab.setIcon(R.drawable.icon_close);
	}
	
	@Override
	public void onMenuCollapsed()
	{
		activity.menuFab.setIcon(R.drawable.icon_menu);
    	activity.fabMenu.collapse();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
	}
}
