/*
 * Keeps the navigation button in step with the floating actions menu. Its icon becomes a close
 * icon while the menu is open; on collapse the icon reverts, the menu is hidden and the button
 * shows again.
 */
package com.mireno.world;

import android.view.View;

class FabMenuListener2 implements com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final VaultActivity activity;

    FabMenuListener2(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuExpanded() {
        activity.navigationFab.setIcon(R.drawable.icon_close);
    }

    @Override
    public void onMenuCollapsed() {
        activity.navigationFab.setIcon(R.drawable.icon_menu);
        activity.multipleActionsMenu.collapse();
        activity.multipleActionsMenu.setVisibility(View.GONE);
        activity.navigationFab.setVisibility(View.VISIBLE);
    }
}
