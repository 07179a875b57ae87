/*
 * Click handler for a row's delete icon that asks the reports activity to show its delete dialog
 * for the position captured when the row was bound.
 */
package com.mireno.world;

import android.view.View;

class ReportDeleteClickListener implements View.OnClickListener {

    final ReportRequestAdapter adapter;
    final int position;

    ReportDeleteClickListener(ReportRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showDeleteDialog(position);
    }
}
