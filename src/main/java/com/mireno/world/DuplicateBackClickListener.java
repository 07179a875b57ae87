/*
 * Goes back from the duplicate listing, then at once overrides the pending transition so the
 * screen slides out to the right.
 */
package com.mireno.world;

import android.view.View;

class DuplicateBackClickListener implements View.OnClickListener {
     final DuplicateListingActivity activity;

     DuplicateBackClickListener(DuplicateListingActivity listingActivity) {
          activity = listingActivity;
     }

     public void onClick(View view) {
          activity.onBackPressed();
          activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
     }
}
