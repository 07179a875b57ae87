/*
 * Click listener that forwards every click on its view to the insight activity's onBackPressed, so
 * that view behaves like the system back button.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final InsightActivity activity;

    BackClickListener3(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
