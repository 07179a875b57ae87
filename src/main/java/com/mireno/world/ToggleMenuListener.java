package com.mireno.world;

import android.view.View;

class ToggleMenuListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    ToggleMenuListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing: the menu is hidden and the menu button restored before the seven items animate out.
        if(activity.fabMenu.isExpanded()){
            activity.fabMenu.collapse();
            activity.fabMenu.setVisibility(View.INVISIBLE);
            activity.menuFab.setVisibility(View.VISIBLE);
            activity.aboutMeItem.startAnimation(activity.menuCloseAnimation);
            activity.relationItem.startAnimation(activity.menuCloseAnimation);
            activity.insightItem.startAnimation(activity.menuCloseAnimation);
            activity.settingsItem.startAnimation(activity.menuCloseAnimation);
            activity.myWorldItem.startAnimation(activity.menuCloseAnimation);
            activity.communityItem.startAnimation(activity.menuCloseAnimation);
            activity.eventItem.startAnimation(activity.menuCloseAnimation);
        }else{
            // Opening: the menu is made visible before open() so the item animations play on a
            // shown view.
            activity.fabMenu.setVisibility(View.VISIBLE);
            // The menu button stays GONE while the menu is open; the close branch and the
            // screen-opening listeners set it back to VISIBLE.
            activity.menuFab.setVisibility(View.GONE);
            activity.fabMenu.expand();
            // All seven items share one Animation object, so they animate in step.
            activity.aboutMeItem.startAnimation(activity.menuOpenAnimation);
            activity.relationItem.startAnimation(activity.menuOpenAnimation);
            activity.insightItem.startAnimation(activity.menuOpenAnimation);
            activity.settingsItem.startAnimation(activity.menuOpenAnimation);
            activity.myWorldItem.startAnimation(activity.menuOpenAnimation);
            activity.communityItem.startAnimation(activity.menuOpenAnimation);
            activity.eventItem.startAnimation(activity.menuOpenAnimation);
        }
    }
}
