/*
 * Closes the collaboration screen on click. It then calls overridePendingTransition right after
 * finish so the slide-back animation replaces the default one.
 */
package com.mireno.world;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final InsightCollaboration collaboration;

    FinishClickListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onClick(View view) {
        this.collaboration.finish();
        this.collaboration.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
