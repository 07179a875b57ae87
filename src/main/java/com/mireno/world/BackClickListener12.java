/*
 * Click listener that makes a tap on its view act like the back action of
 * RecentCommunitiesActivity.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener12 implements View.OnClickListener
{
    final RecentCommunitiesActivity activity;

    BackClickListener12(final RecentCommunitiesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
