/*
 * Toggles the floating actions menu on a click. It swaps visibility between the menu and the
 * navigation button, and animates all seven action buttons with the activity's shared open or
 * close animation. Closing leaves the menu INVISIBLE, so it keeps its layout space, whereas
 * FabCloseClickListener uses GONE.
 */
package com.mireno.world;

import android.view.View;

class FabToggleClickListener implements View.OnClickListener {
    final RelationShipActivity activity;

    FabToggleClickListener(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When isExpanded() is true the menu is closed, set INVISIBLE, and the navigation button comes
        // back.
        if (activity.actionsMenu.isExpanded()) {
            activity.actionsMenu.collapse();
            activity.actionsMenu.setVisibility(View.INVISIBLE);
            activity.navigationFab.setVisibility(View.VISIBLE);
            // All seven action buttons share the one close animation object, and the open branch
            // below mirrors this with fabOpenAnim.
            activity.aboutMeFab.startAnimation(activity.fabCloseAnim);
            activity.communityFab.startAnimation(activity.fabCloseAnim);
            activity.eventFab.startAnimation(activity.fabCloseAnim);
            activity.insightFab.startAnimation(activity.fabCloseAnim);
            activity.myWorldFab.startAnimation(activity.fabCloseAnim);
            activity.settingsFab.startAnimation(activity.fabCloseAnim);
            activity.relationFab.startAnimation(activity.fabCloseAnim);
        } else {
            // The menu is made visible and the navigation button GONE before expand, so the menu
            // is already on screen while it opens.
            activity.actionsMenu.setVisibility(View.VISIBLE);
            activity.navigationFab.setVisibility(View.GONE);
            activity.actionsMenu.expand();
            activity.aboutMeFab.startAnimation(activity.fabOpenAnim);
            activity.communityFab.startAnimation(activity.fabOpenAnim);
            activity.eventFab.startAnimation(activity.fabOpenAnim);
            activity.insightFab.startAnimation(activity.fabOpenAnim);
            activity.myWorldFab.startAnimation(activity.fabOpenAnim);
            activity.settingsFab.startAnimation(activity.fabOpenAnim);
            activity.relationFab.startAnimation(activity.fabOpenAnim);
        }
    }
}
