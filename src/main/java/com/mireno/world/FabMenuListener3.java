/*
 * Keeps the navigation FAB icon in step with the actions menu: the close icon while the menu is
 * expanded and the menu icon once it collapses.
 */
package com.mireno.world;

import android.view.View;

class FabMenuListener3 implements com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final CommunitiesActivity activity;

    FabMenuListener3(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuExpanded() {
        activity.navigationFab.setIcon(R.drawable.icon_close);
    }

    @Override
    public void onMenuCollapsed() {
        activity.navigationFab.setIcon(R.drawable.icon_menu);
        // On collapse the whole actions menu is also hidden and the navigation FAB is shown again.
        activity.actionsMenu.collapse();
        activity.actionsMenu.setVisibility(View.GONE);
        activity.navigationFab.setVisibility(View.VISIBLE);
    }
}
