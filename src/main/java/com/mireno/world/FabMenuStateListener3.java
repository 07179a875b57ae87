/*
 * Keeps the navigation button's icon in step with the floating actions menu: the close icon on
 * expand and the menu icon on collapse.
 */
package com.mireno.world;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener;

class FabMenuStateListener3 implements OnFloatingActionsMenuUpdateListener {
    final RelationShipActivity activity;

    FabMenuStateListener3(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuExpanded() {
        activity.navigationFab.setIcon(R.drawable.icon_close);
    }

    @Override
    public void onMenuCollapsed() {
        activity.navigationFab.setIcon(R.drawable.icon_menu);
        // On collapse the menu is also hidden with GONE and the navigation button is shown again,
        // the same end state that FabCloseClickListener leaves.
        activity.actionsMenu.collapse();
        activity.actionsMenu.setVisibility(View.GONE);
        activity.navigationFab.setVisibility(View.VISIBLE);
    }
}
