/*
 * Back handler for MenuActivity that finishes the menu and then calls FloatingIconService.show().
 */
package com.mireno.world;

import android.view.View;

class MenuBackClickListener implements View.OnClickListener {

    final MenuActivity activity;

    MenuBackClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        FloatingIconService.show();
    }
}
