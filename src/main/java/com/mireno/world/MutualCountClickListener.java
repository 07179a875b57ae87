/*
 * Opens the mutual listing screen for the slice selected last, passing the fragment's mutualIds as
 * JSON text. It does nothing while that list is empty.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class MutualCountClickListener implements View.OnClickListener {
    final CollaborationReportFragment owner;

    MutualCountClickListener(CollaborationReportFragment collaborationChartActivity) {
        owner = collaborationChartActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // mutualIds starts as an empty array, so a tap before any slice is selected returns
            // here. An exception from this check is printed and also ends the click.
            if(owner.mutualIds.length()<=0){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(owner.getActivity(), CollaborationMutualCountListing.class);
        intent.putExtra(AppConstants.mutualListingKey,owner.mutualIds.toString());
        owner.startActivity(intent);
        // The new screen slides in from the right while this one slides out to the left.
        owner.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

    }
}
