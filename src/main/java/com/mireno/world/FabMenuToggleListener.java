package com.mireno.world;

import android.view.View;

/**
 * Toggles the actions menu and the navigation button, and animates all seven shortcut buttons.
 */
class FabMenuToggleListener implements View.OnClickListener {
    final InsightActivity insightActivity;

    FabMenuToggleListener(InsightActivity insightActivity) {
        this.insightActivity = insightActivity;
    }

    @Override
    public void onClick(View view) {
        // When isExpanded() is true, the menu is hidden with INVISIBLE and the close animation runs.
        // Otherwise the menu is shown, the navigation button is removed with GONE, and the open
        // animation runs.
        if (insightActivity.actionsMenu.isExpanded()) {
            insightActivity.actionsMenu.collapse();
            insightActivity.actionsMenu.setVisibility(View.INVISIBLE);
            insightActivity.navigationButton.setVisibility(View.VISIBLE);
            insightActivity.aboutMeButton.startAnimation(insightActivity.fabCloseAnimation);
            insightActivity.communityButton.startAnimation(insightActivity.fabCloseAnimation);
            insightActivity.eventButton.startAnimation(insightActivity.fabCloseAnimation);
            insightActivity.insightButton.startAnimation(insightActivity.fabCloseAnimation);
            insightActivity.myWorldButton.startAnimation(insightActivity.fabCloseAnimation);
            insightActivity.settingsButton.startAnimation(insightActivity.fabCloseAnimation);
            insightActivity.relationButton.startAnimation(insightActivity.fabCloseAnimation);
        } else {
            // Visibility is set before expand() and the animations so the buttons are on screen while
            // they animate.
            insightActivity.actionsMenu.setVisibility(View.VISIBLE);
            insightActivity.navigationButton.setVisibility(View.GONE);
            insightActivity.actionsMenu.expand();
            insightActivity.aboutMeButton.startAnimation(insightActivity.fabOpenAnimation);
            insightActivity.communityButton.startAnimation(insightActivity.fabOpenAnimation);
            insightActivity.eventButton.startAnimation(insightActivity.fabOpenAnimation);
            insightActivity.insightButton.startAnimation(insightActivity.fabOpenAnimation);
            insightActivity.myWorldButton.startAnimation(insightActivity.fabOpenAnimation);
            insightActivity.settingsButton.startAnimation(insightActivity.fabOpenAnimation);
            insightActivity.relationButton.startAnimation(insightActivity.fabOpenAnimation);
        }
    }
}
