package com.mireno.world;

import android.view.View;

class FabMenuListener implements com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final SettingsActivity activity;

    FabMenuListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * onMenuCollapsed() restores icon_menu and hides the menu behind the navigation button; onMenuExpanded() switches the
     * icon to icon_close.
     */
    @Override
    public void onMenuCollapsed() {
        this.activity.navigationButton.setIcon(R.drawable.icon_menu);
        this.activity.fabMenu.collapse();
        this.activity.fabMenu.setVisibility(View.GONE);
        this.activity.navigationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMenuExpanded() {
        this.activity.navigationButton.setIcon(R.drawable.icon_close);
    }
}
