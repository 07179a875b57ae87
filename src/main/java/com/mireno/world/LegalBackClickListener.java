/*
 * Back-button handler that forwards a click to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.mireno.world;

import android.view.View;

class LegalBackClickListener implements android.view.View.OnClickListener {
    final LegalActivity activity;

    LegalBackClickListener(LegalActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
