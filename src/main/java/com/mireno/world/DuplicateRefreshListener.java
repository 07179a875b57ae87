package com.mireno.world;

import android.view.View;

/**
 * Opens the duplicate listing activity's merge-all dialog when clicked, without starting any merge
 * itself.
 */
class DuplicateRefreshListener implements View.OnClickListener {
     final DuplicateListingActivity activity;

     DuplicateRefreshListener(DuplicateListingActivity listingActivity) {
          activity = listingActivity;
     }

     public void onClick(View view) {
          activity.showMergeAllDialog();
     }
}
