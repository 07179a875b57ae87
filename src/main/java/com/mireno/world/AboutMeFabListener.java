package com.mireno.world;

import android.view.View;

/**
 * Swaps the navigation button icon as the floating menu changes state.
 */
class AboutMeFabListener implements com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final AboutMeActivity activity;

    AboutMeFabListener(AboutMeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMenuExpanded()
    {
        // onMenuExpanded() sets the close icon.
        this.activity.navigationFab.setIcon(R.drawable.icon_close);
    }

    @Override
    public void onMenuCollapsed()
    {
        // onMenuCollapsed() restores the menu icon, hides the menu and shows the navigation button again.
        this.activity.navigationFab.setIcon(R.drawable.icon_menu);
        this.activity.fabMenu.collapse();
        this.activity.fabMenu.setVisibility(View.GONE);
        this.activity.navigationFab.setVisibility(View.VISIBLE);
    }
}
