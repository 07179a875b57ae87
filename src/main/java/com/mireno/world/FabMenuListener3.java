package com.mireno.world;

import android.view.View;

/**
 * Switches navigationFab's icon between close and menu as the two callbacks fire.
 */
class FabMenuListener3 implements com.getbase.floatingactionbutton.h {
    final CommunitiesActivity activity;

    FabMenuListener3(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.navigationFab.setIcon(R.drawable.icon_close);
    }

    @Override
    public void b() {
        activity.navigationFab.setIcon(R.drawable.icon_menu);
        activity.actionsMenu.a();
        activity.actionsMenu.setVisibility(View.GONE);
        activity.navigationFab.setVisibility(View.VISIBLE);
    }
}
