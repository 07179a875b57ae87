/*
 * Launches the all-connection overview screen with the same extras as the button listener.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OverviewLaunchClickListener implements View.OnClickListener {
    final InsightActivity activity;

    OverviewLaunchClickListener(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, InsightAllConnectionOverview.class);
        // The "item_position" extra is the spinner index turned into a string, for example 1
        // becomes "1". The "array" extra carries the complete countryList, not the filtered
        // subset.
        intent.putExtra("item_position", "" + this.activity.connectionSpinner.getSelectedItemPosition());
        intent.putExtra("array", this.activity.countryList);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
