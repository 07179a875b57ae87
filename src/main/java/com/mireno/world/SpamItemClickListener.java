/*
 * Records the spam report id of the tapped row as the dialog's selection. SpamReportSubmitListener
 * checks that selection before submitting, and tapping another row replaces it.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

class SpamItemClickListener implements AdapterView.OnItemClickListener {
    SpamItemClickListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedReportId=owner.spamReports.get(position).get("spam_report_id");
    }
}
