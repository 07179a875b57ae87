package com.mireno.world;

import android.view.View;

/**
 * Takes the user back to the previous screen.
 */
class BackClickListener10 implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    BackClickListener10( PostDetailsWithCommentActivity activity )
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
