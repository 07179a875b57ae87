/*
 * Click listener that sends a tap straight to the activity's onBackPressed, just as the back key
 * would.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener15 implements View.OnClickListener {
    final SharedPostsDetailsActivity activity;

    BackClickListener15(SharedPostsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
