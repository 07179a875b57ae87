package com.mireno.world;

import android.view.View;

class FabCloseClickListener implements View.OnClickListener {
    final RelationShipActivity activity;

    FabCloseClickListener(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless isExpanded() is true. GONE here means the closed menu takes no layout space.
        if (activity.actionsMenu.isExpanded()) {
            activity.actionsMenu.collapse();
            activity.actionsMenu.setVisibility(View.GONE);
            activity.navigationFab.setVisibility(View.VISIBLE);
        }
    }
}
