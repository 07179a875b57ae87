package com.mireno.world;

import android.view.View;

class FabMenuListener implements com.getbase.floatingactionbutton.h {
    final SettingsActivity activity;

    FabMenuListener(SettingsActivity paramSettingsActivity) {
        this.activity = paramSettingsActivity;
    }

    /**
     * b() restores icon_menu and hides the menu behind the navigation button; a() switches the
     * icon to icon_close.
     */
    @Override
    public void b() {
        this.activity.navigationButton.setIcon(R.drawable.icon_menu);
        this.activity.fabMenu.a();
        this.activity.fabMenu.setVisibility(View.GONE);
        this.activity.navigationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void a() {
        this.activity.navigationButton.setIcon(R.drawable.icon_close);
    }
}
