/*
 * Goes back from the duplicate resolution list, then overrides the pending transition so the
 * screen leaves with the pull-in-left and push-out-right animations.
 */
package com.mireno.world;

import android.view.View;

class ResolutionBackClickListener implements View.OnClickListener {
     final DuplicateResolutionListActivity activity;

     ResolutionBackClickListener(DuplicateResolutionListActivity resolutionActivity) {
          activity = resolutionActivity;
     }

     public void onClick(View view) {
          activity.onBackPressed();
          activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
     }
}
