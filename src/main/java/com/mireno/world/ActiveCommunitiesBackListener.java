package com.mireno.world;

import android.view.View;

/**
 * Takes the user back to the previous screen.
 */
class ActiveCommunitiesBackListener implements View.OnClickListener
{
    final ActiveCommunitiesActivity activity;

    ActiveCommunitiesBackListener( ActiveCommunitiesActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // This goes through the activity's normal back handling, so any onBackPressed override
        // applies.
        activity.onBackPressed();
    }
}
