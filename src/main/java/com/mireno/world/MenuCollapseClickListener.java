package com.mireno.world;

import android.view.View;

class MenuCollapseClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    MenuCollapseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Acts only when isExpanded() is true; otherwise the tap does nothing. Hiding uses GONE, which
        // frees the layout space.
        if (this.activity.fabMenu.isExpanded()) {
            this.activity.fabMenu.collapse();
            this.activity.fabMenu.setVisibility(View.GONE);
            this.activity.navigationButton.setVisibility(View.VISIBLE);
        }
    }
}
