/*
 * Routes the search results screen's back button to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package com.mireno.world;

import android.view.View;

class AdvancedSearchListBackClickListener implements View.OnClickListener {
    final AdvancedSearchListActivity activity;

    AdvancedSearchListBackClickListener(AdvancedSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
