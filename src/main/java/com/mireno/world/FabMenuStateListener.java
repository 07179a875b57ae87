package com.mireno.world;

import android.view.View;

/**
 * Swaps the navigation icon between close and menu. onMenuCollapsed() also hides the actions menu and shows the
 * navigation button.
 */
class FabMenuStateListener implements com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final InsightActivity insightActivity;

    FabMenuStateListener(InsightActivity insightActivity) {
        this.insightActivity = insightActivity;
    }

    @Override
    public void onMenuExpanded() {
        insightActivity.navigationButton.setIcon(R.drawable.icon_close);
    }

    @Override
    public void onMenuCollapsed() {
        insightActivity.navigationButton.setIcon(R.drawable.icon_menu);
        insightActivity.actionsMenu.collapse();
        insightActivity.actionsMenu.setVisibility(View.GONE);
        insightActivity.navigationButton.setVisibility(View.VISIBLE);
    }
}
