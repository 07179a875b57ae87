/*
 * Back button handler for CollaborationReportActivity. It runs the activity's normal back
 * handling, then sets a pull-in-left, push-out-right transition animation.
 */
package com.mireno.world;

import android.view.View;

class ReportBackClickListener implements View.OnClickListener
{
    final CollaborationReportActivity activity;

    ReportBackClickListener(CollaborationReportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
