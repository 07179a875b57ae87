package com.mireno.world;

import android.view.View;

/**
 * Hides the actions menu only when isExpanded() is true. Unlike the toggle, it uses GONE and runs no
 * animation.
 */
class FabMenuCloseListener implements View.OnClickListener {
    final InsightActivity insightActivity;

    FabMenuCloseListener(InsightActivity insightActivity) {
        this.insightActivity = insightActivity;
    }

    @Override
    public void onClick(View view) {
        if (insightActivity.actionsMenu.isExpanded()) {
            insightActivity.actionsMenu.collapse();
            insightActivity.actionsMenu.setVisibility(View.GONE);
            insightActivity.navigationButton.setVisibility(View.VISIBLE);
        }
    }
}
