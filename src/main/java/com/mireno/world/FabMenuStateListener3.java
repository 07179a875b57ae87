package com.mireno.world;

import android.view.View;

import com.getbase.floatingactionbutton.h;

class FabMenuStateListener3 implements h {
    final RelationShipActivity activity;

    FabMenuStateListener3(RelationShipActivity activity) {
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
