/*
 * Back button for the merge preview that runs the normal back handling and then applies a
 * left-to-right slide. The transition must follow the finish that onBackPressed triggers to take
 * effect.
 */
package com.mireno.world;

import android.view.View;

class MergePreviewBackClickListener implements View.OnClickListener {

    final MergePreviewActivity activity;

    MergePreviewBackClickListener(MergePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
