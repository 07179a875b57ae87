package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Listener to handle a click on the mutual count of people.
 */
class MutualCountClickListener4 implements View.OnClickListener {
    private final CollaborationReportFragment3 fragment;

    MutualCountClickListener4(final CollaborationReportFragment3 fragment) {
        this.fragment = fragment;
    }

    /**
     * getMutualCount holds the overall mutual count. A non-numeric value or a count of 0 or less
     * opens nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            if (Integer.parseInt(fragment.report.getMutualCount()) <= 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CollaborationMutualCountListing.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

    }
}
