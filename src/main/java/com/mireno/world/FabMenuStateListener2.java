package com.mireno.world;

import android.view.View;

/**
 * a() gives menuFab the close icon; b() restores the menu icon, hides fabMenu and shows menuFab.
 */
class FabMenuStateListener2 implements com.getbase.floatingactionbutton.h
{
	final MyWorldActivity activity;
	
	FabMenuStateListener2(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void a()
	{
		activity.menuFab.setIcon(R.drawable.icon_close);
	}
	
	@Override
	public void b()
	{
		activity.menuFab.setIcon(R.drawable.icon_menu);
    	activity.fabMenu.a();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
	}
}
