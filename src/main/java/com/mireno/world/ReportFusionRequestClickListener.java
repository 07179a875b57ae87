/*
 * Confirms deletion of a report. It reads the row's fusion_request_id from activity.reports at the
 * stored position, passes it to deleteReport, records the position in selectedPosition and closes
 * the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import java.util.TreeMap;

class ReportFusionRequestClickListener implements View.OnClickListener {

    final InsightReportsActivity activity;
    final int position;
    final Dialog dialog;

    ReportFusionRequestClickListener(InsightReportsActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The stored position must still match activity.reports when the click happens, or a
        // different row's id is used.
        TreeMap<String, String> group = (TreeMap<String, String>) activity.reports.get(position);
        String fusionRequestId = group.get("fusion_request_id");

        activity.deleteReport(fusionRequestId);
        activity.selectedPosition = position;
        dialog.dismiss();
    }
}
