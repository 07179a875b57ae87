/*
 * Back button handler for CollaborationRequestActivity that runs the activity's normal back
 * handling with no custom transition.
 */
package com.mireno.world;

import android.view.View;

class RequestBackClickListener implements View.OnClickListener
{
    final CollaborationRequestActivity activity;

    RequestBackClickListener(CollaborationRequestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
