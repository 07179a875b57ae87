package com.mireno.world;

import android.view.View;

class FabMenuListener2 implements com.getbase.floatingactionbutton.h {
    final VaultActivity activity;

    FabMenuListener2(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // navigationFab shows the close icon.
        activity.navigationFab.setIcon(R.drawable.icon_close);
    }

    @Override
    public void b() {
        // Restores the menu icon, then hides the menu and shows navigationFab.
        activity.navigationFab.setIcon(R.drawable.icon_menu);
        activity.multipleActionsMenu.a();
        activity.multipleActionsMenu.setVisibility(View.GONE);
        activity.navigationFab.setVisibility(View.VISIBLE);
    }
}
