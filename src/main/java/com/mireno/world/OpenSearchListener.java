/*
 * Opens SearchContactActivity with a right-to-left slide transition when clicked.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {
    final InsightActivity insightActivity;

    OpenSearchListener(InsightActivity activity) {
        this.insightActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent searchIntent = new Intent(insightActivity, SearchContactActivity.class);
        insightActivity.startActivity(searchIntent);
        // Must come right after startActivity to apply to that launch.
        insightActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
