/*
 * Click handler that closes the interests and causes screen the same way the back key does.
 */
package com.mireno.world;

import android.view.View;

class InterestBackListener implements View.OnClickListener {

    final InterestAndCausesActivity activity;

    InterestBackListener(InterestAndCausesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
