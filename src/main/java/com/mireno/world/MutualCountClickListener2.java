package com.mireno.world;

import android.content.Intent;
import android.view.View;

class MutualCountClickListener2 implements View.OnClickListener {
    MutualCountClickListener2(CollaborationReportFragment2 fragment) {
        this.fragment = fragment;
    }

    final CollaborationReportFragment2 fragment;

    @Override
    public void onClick(View view) {
        // Opens the mutual listing only when getMutualCount() parses to a positive integer. A
        // missing or non-numeric value is logged, and nothing opens.
        try {
            if (Integer.parseInt(fragment.report.getMutualCount()) <= 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(fragment.getActivity(),
                CollaborationMutualCountListing.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right,
                R.anim.push_out_left);
    }
}
