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
            activity.menuItem1.startAnimation(activity.menuCloseAnimation);
            activity.menuItem2.startAnimation(activity.menuCloseAnimation);
            activity.menuItem3.startAnimation(activity.menuCloseAnimation);
            activity.menuItem4.startAnimation(activity.menuCloseAnimation);
            activity.menuItem5.startAnimation(activity.menuCloseAnimation);
            activity.menuItem6.startAnimation(activity.menuCloseAnimation);
            activity.menuItem7.startAnimation(activity.menuCloseAnimation);
        }else{
            // Opening: the menu is made visible before open() so the item animations play on a
            // shown view.
            activity.fabMenu.setVisibility(View.VISIBLE);
            // The menu button stays GONE while the menu is open; the close branch and the
            // screen-opening listeners set it back to VISIBLE.
            activity.menuFab.setVisibility(View.GONE);
            activity.fabMenu.expand();
            // All seven items share one Animation object, so they animate in step.
            activity.menuItem1.startAnimation(activity.menuOpenAnimation);
            activity.menuItem2.startAnimation(activity.menuOpenAnimation);
            activity.menuItem3.startAnimation(activity.menuOpenAnimation);
            activity.menuItem4.startAnimation(activity.menuOpenAnimation);
            activity.menuItem5.startAnimation(activity.menuOpenAnimation);
            activity.menuItem6.startAnimation(activity.menuOpenAnimation);
            activity.menuItem7.startAnimation(activity.menuOpenAnimation);
        }
    }
}
