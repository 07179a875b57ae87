/*
 * Toggles the settings screen's floating action menu. When it is expanded, a tap collapses it,
 * hides it with INVISIBLE, shows the navigation button and plays the close animation on all seven
 * item buttons. When it is collapsed, a tap shows the menu, hides the navigation button with GONE,
 * expands it and plays the open animation on the same seven buttons.
 */
package com.mireno.world;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    MenuToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.fabMenu.isExpanded()) {
            this.activity.fabMenu.collapse();
            // INVISIBLE keeps the menu's layout space, unlike the GONE used for the navigation
            // button below.
            this.activity.fabMenu.setVisibility(View.INVISIBLE);
            this.activity.navigationButton.setVisibility(View.VISIBLE);
            // The same Animation instance is started on each button in turn.
            this.activity.aboutMeButton.startAnimation(this.activity.closeAnimation);
            this.activity.communityButton.startAnimation(this.activity.closeAnimation);
            this.activity.eventButton.startAnimation(this.activity.closeAnimation);
            this.activity.insightButton.startAnimation(this.activity.closeAnimation);
            this.activity.myWorldButton.startAnimation(this.activity.closeAnimation);
            this.activity.settingsButton.startAnimation(this.activity.closeAnimation);
            this.activity.relationButton.startAnimation(this.activity.closeAnimation);
        } else {
            // Visibility is set before expand(), so the expansion runs on a view that is already
            // shown.
            this.activity.fabMenu.setVisibility(View.VISIBLE);
            this.activity.navigationButton.setVisibility(View.GONE);
            this.activity.fabMenu.expand();
            this.activity.aboutMeButton.startAnimation(this.activity.fabOpenAnimation);
            this.activity.communityButton.startAnimation(this.activity.fabOpenAnimation);
            this.activity.eventButton.startAnimation(this.activity.fabOpenAnimation);
            this.activity.insightButton.startAnimation(this.activity.fabOpenAnimation);
            this.activity.myWorldButton.startAnimation(this.activity.fabOpenAnimation);
            this.activity.settingsButton.startAnimation(this.activity.fabOpenAnimation);
            this.activity.relationButton.startAnimation(this.activity.fabOpenAnimation);
        }
    }
}
