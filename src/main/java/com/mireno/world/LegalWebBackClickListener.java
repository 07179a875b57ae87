/*
 * Back-button handler for the web view screen that forwards a click to the activity's
 * onBackPressed, just like the system back key.
 */
package com.mireno.world;

import android.view.View;

class LegalWebBackClickListener implements android.view.View.OnClickListener {
    final LegalWebViewActivity activity;

    LegalWebBackClickListener(LegalWebViewActivity legalwebviewactivity) {
        super();
        activity = legalwebviewactivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
