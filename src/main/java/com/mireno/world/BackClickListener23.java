/*
 * Click handler that sends any click on its view to CommunitiesActivity.onBackPressed, so it
 * behaves like a back press.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener23 implements View.OnClickListener {
    final CommunitiesActivity activity;

    BackClickListener23(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
