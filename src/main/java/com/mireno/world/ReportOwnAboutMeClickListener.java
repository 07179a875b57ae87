/*
 * Opens AboutMeActivity when a report row's image is clicked, starting it through the adapter's
 * activity with the right-to-left slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ReportOwnAboutMeClickListener implements View.OnClickListener {

    final ReportRequestAdapter adapter;

    ReportOwnAboutMeClickListener(ReportRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AboutMeActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
