/*
 * Opens the about-me screen from the main feed activity and resets that activity's floating menu,
 * clearing its shouldRefresh flag before leaving.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class AboutMeOpenClickListener implements View.OnClickListener	
{
	final MyWorldActivity activity;
	
	AboutMeOpenClickListener(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
    public void onClick(View view)
    {
    	activity.shouldRefresh = false;
    	Intent openAboutMeActivityIntent = new Intent(activity.context, AboutMeActivity.class);
    	openAboutMeActivityIntent.putExtra("from_main_page", true);
    	activity.startActivity(openAboutMeActivityIntent);
    	// Called straight after startActivity so the slide animation applies to this transition.
    	activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    	// The menu is collapsed, hidden and replaced by the single menuFab so the feed looks as
    	// before when the user comes back.
    	activity.fabMenu.collapse();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
    }
}
