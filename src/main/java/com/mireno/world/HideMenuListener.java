/*
 * Closes the activity's floating menu when a view is tapped while it is expanded, and plays the
 * shared close animation on each of its seven items; a tap on a collapsed menu does nothing.
 */
package com.mireno.world;

import android.view.View;

class HideMenuListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    HideMenuListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The close animations run only on this branch, so taps on an already collapsed menu do
        // not replay them.
        if(activity.fabMenu.isExpanded()){
            activity.fabMenu.collapse();
            // Uses GONE, while ToggleMenuListener uses INVISIBLE; the menu button is left as it is
            // here.
            activity.fabMenu.setVisibility(View.GONE);
            activity.aboutMeItem.startAnimation(activity.menuCloseAnimation);
            activity.relationItem.startAnimation(activity.menuCloseAnimation);
            activity.insightItem.startAnimation(activity.menuCloseAnimation);
            activity.settingsItem.startAnimation(activity.menuCloseAnimation);
            activity.myWorldItem.startAnimation(activity.menuCloseAnimation);
            activity.communityItem.startAnimation(activity.menuCloseAnimation);
            activity.eventItem.startAnimation(activity.menuCloseAnimation);
        }
    }
}
