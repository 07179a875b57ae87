/*
 * Toggles the About Me screen's floating action menu. When the menu is expanded, it collapses and
 * hides the menu, shows the navigation button and plays the close animation on the seven menu
 * buttons. Otherwise it shows the menu, hides the navigation button, expands the menu and plays
 * the open animation on the same seven. All buttons share one animation object for each direction.
 */
package com.mireno.world;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
    final AboutMeActivity activity;

    ToggleViewClickListener(AboutMeActivity aboutMeActivity) {
        this.activity = aboutMeActivity;
    }

    public void onClick(View view) {
        // The menu's own expanded state decides the direction, so repeated taps alternate between
        // opening and closing.
        if (this.activity.fabMenu.isExpanded()) {
            this.activity.fabMenu.collapse();
            this.activity.fabMenu.setVisibility(View.INVISIBLE);
            this.activity.navigationFab.setVisibility(View.VISIBLE);
            this.activity.aboutMeFab.startAnimation(this.activity.fabCloseAnimation);
            this.activity.communityFab.startAnimation(this.activity.fabCloseAnimation);
            this.activity.eventFab.startAnimation(this.activity.fabCloseAnimation);
            this.activity.insightFab.startAnimation(this.activity.fabCloseAnimation);
            this.activity.myWorldFab.startAnimation(this.activity.fabCloseAnimation);
            this.activity.settingsFab.startAnimation(this.activity.fabCloseAnimation);
            this.activity.relationFab.startAnimation(this.activity.fabCloseAnimation);
            return;
        }
        // The menu is made visible before expand so the expansion can be seen. Opening removes the
        // navigation button from the layout with GONE, while closing only makes the menu
        // INVISIBLE.
        this.activity.fabMenu.setVisibility(View.VISIBLE);
        this.activity.navigationFab.setVisibility(View.GONE);
        this.activity.fabMenu.expand();
        this.activity.aboutMeFab.startAnimation(this.activity.fabOpenAnimation);
        this.activity.communityFab.startAnimation(this.activity.fabOpenAnimation);
        this.activity.eventFab.startAnimation(this.activity.fabOpenAnimation);
        this.activity.insightFab.startAnimation(this.activity.fabOpenAnimation);
        this.activity.myWorldFab.startAnimation(this.activity.fabOpenAnimation);
        this.activity.settingsFab.startAnimation(this.activity.fabOpenAnimation);
        this.activity.relationFab.startAnimation(this.activity.fabOpenAnimation);
    }
}
