/*
 * Click handler for the multiple-report screen. It opens CollaborationCriteria, using the
 * activity's context field for the Intent and the activity itself to start it.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class CriteriaClickListener implements View.OnClickListener {
    final CollaborationMultipleReportActivity activity;

    CriteriaClickListener(CollaborationMultipleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, CollaborationCriteria.class);
        activity.startActivity(intent);
    }
}
