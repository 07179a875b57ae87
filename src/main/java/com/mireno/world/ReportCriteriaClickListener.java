/*
 * Opens CollaborationCriteria from the report screen using the activity's context field, with no
 * criteria extra attached to the intent.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ReportCriteriaClickListener implements View.OnClickListener
{
    final CollaborationReportActivity activity;

    ReportCriteriaClickListener(CollaborationReportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent viewCriteriaIntent = new Intent(activity.context, CollaborationCriteria.class);
        activity.startActivity(viewCriteriaIntent);
    }
}
