/*
 * Opens or closes the floating actions menu on each tap, using the menu's expanded state as the
 * toggle. Opening shows the menu, hides the navigation button and plays the open animation on
 * seven action buttons. Closing collapses the menu, hides it, brings the navigation button back
 * and plays the close animation on the same seven buttons.
 */
package com.mireno.world;

import android.view.View;

class CommunitiesToggleListener implements View.OnClickListener {
final CommunitiesActivity activity;
  CommunitiesToggleListener(CommunitiesActivity communitiesActivity)
  {
	  activity=communitiesActivity;
  }

  public void onClick(View v) {
    // Toggles the actions menu: closes it when open, otherwise opens it
    if (activity.actionsMenu.isExpanded()) {
    	activity.actionsMenu.collapse();
    	activity.actionsMenu.setVisibility(View.INVISIBLE);
    	activity.navigationFab.setVisibility(View.VISIBLE);
    	activity.aboutMeFab.startAnimation(activity.closeAnimation);
    	activity.communityFab.startAnimation(activity. closeAnimation);
    	activity.eventFab.startAnimation(activity.closeAnimation);
    	activity.insightFab.startAnimation(activity.closeAnimation);
    	activity.myWorldFab.startAnimation(activity.closeAnimation);
    	activity.settingsFab.startAnimation(activity.closeAnimation);
    	activity.relationFab.startAnimation(activity.closeAnimation);
    } else {
    	// The menu is made visible before expand(), and on closing it is collapsed before being
    	// hidden. The navigation button is GONE while the menu is open, so it takes no layout
    	// space.
    	activity.actionsMenu.setVisibility(View.VISIBLE);
    	activity.navigationFab.setVisibility(View.GONE);
    	activity.actionsMenu.expand();
    	activity.aboutMeFab.startAnimation(activity.openAnimation);
    	activity.communityFab.startAnimation(activity.openAnimation);
    	activity.eventFab.startAnimation(activity.openAnimation);
    	activity.insightFab.startAnimation(activity.openAnimation);
    	activity.myWorldFab.startAnimation(activity.openAnimation);
    	activity.settingsFab.startAnimation(activity.openAnimation);
    	activity.relationFab.startAnimation(activity.openAnimation);
    }
  }
}
