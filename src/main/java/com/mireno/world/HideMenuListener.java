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
        // Acts only when open, so taps on an already closed menu do not replay the close
        // animation.
        if(activity.fabMenu.isExpanded()){
            activity.fabMenu.collapse();
            // Uses GONE, while ToggleMenuListener uses INVISIBLE; the menu button is left as it is
            // here.
            activity.fabMenu.setVisibility(View.GONE);
            activity.menuItem1.startAnimation(activity.menuCloseAnimation);
            activity.menuItem2.startAnimation(activity.menuCloseAnimation);
            activity.menuItem3.startAnimation(activity.menuCloseAnimation);
            activity.menuItem4.startAnimation(activity.menuCloseAnimation);
            activity.menuItem5.startAnimation(activity.menuCloseAnimation);
            activity.menuItem6.startAnimation(activity.menuCloseAnimation);
            activity.menuItem7.startAnimation(activity.menuCloseAnimation);
        }
    }
}
