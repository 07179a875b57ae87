/*
 * Handles a click on a whole report row by opening CollaborationMultipleReportActivity with that
 * row's fusion_request_id and user_id extras. These are the same target and extras as the
 * view-details link, shown with the right-to-left slide.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ReportMultipleReportClickListener implements View.OnClickListener {

    final ReportRequestAdapter adapter;
    final String fusionRequestId;
    final String userId;

    ReportMultipleReportClickListener(ReportRequestAdapter adapter, String fusionRequestId, String userId) {
        this.adapter = adapter;
        this.fusionRequestId = fusionRequestId;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, CollaborationMultipleReportActivity.class);
        intent.putExtra("fusion_request_id", fusionRequestId);
        intent.putExtra("user_id", userId);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
