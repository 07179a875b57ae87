/*
 * Collapses and hides the expanded floating menu on the about-me screen and shows the navigation
 * button instead; clicks while the menu is collapsed do nothing.
 */
package com.mireno.world;

import android.view.View;

class AboutMeToggleClickListener implements View.OnClickListener {
    final AboutMeActivity activity;

    AboutMeToggleClickListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fabMenu.isExpanded()) {
            activity.fabMenu.collapse();
            activity.fabMenu.setVisibility(View.GONE);
            activity.navigationFab.setVisibility(View.VISIBLE);
        }
    }
}
