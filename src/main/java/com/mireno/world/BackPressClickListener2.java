/*
 * Forwards a click on its view to the relationship screen's onBackPressed, so the button acts like
 * the system back key.
 */
package com.mireno.world;

import android.view.View;

class BackPressClickListener2 implements View.OnClickListener {
    final RelationShipActivity activity;

    BackPressClickListener2(RelationShipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
