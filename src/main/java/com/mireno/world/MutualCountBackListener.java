/*
 * Back-button click handler for the mutual-count listing. It runs the listing's back handling,
 * then applies slide animations.
 */
package com.mireno.world;

import android.view.View;

class MutualCountBackListener implements View.OnClickListener {
    final CollaborationMutualCountListing listing;

    MutualCountBackListener(CollaborationMutualCountListing listing) {
        this.listing = listing;
    }

    @Override
    public void onClick(View v) {
        listing.onBackPressed();
        // Follows onBackPressed directly, so these animations replace the default ones for that
        // transition.
        listing.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
