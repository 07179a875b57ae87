/*
 * Click handler that makes an on-screen back control act like the system back key by calling the
 * comparison activity's onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
    final InsightCompareWithActivity activity;

    BackButtonListener2(InsightCompareWithActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
