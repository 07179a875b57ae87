/*
 * Routes the advanced search screen's back button to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package com.mireno.world;

import android.view.View;

class AdvancedSearchBackClickListener implements View.OnClickListener {
    final AdvancedSearchActivity activity;

    AdvancedSearchBackClickListener(AdvancedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
