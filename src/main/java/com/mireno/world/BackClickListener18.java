/*
 * Forwards a click on its view to the activity's back handling, just as a back press would.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener18 implements View.OnClickListener {
    final VaultActivity activity;

    BackClickListener18(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
