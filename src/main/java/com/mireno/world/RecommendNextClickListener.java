/*
 * Moves on to the note dialog only when at least one member is selected; with an empty selectedIds
 * it shows a prompt toast instead.
 */
package com.mireno.world;

import android.view.View;

class RecommendNextClickListener implements View.OnClickListener {
    final CommunityRecommendActivity activity;

    RecommendNextClickListener(CommunityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedIds.size() == 0) {
            AppUtils.showShortToast(activity.context, "Select Any Connection");
        } else {
            activity.showNoteDialog();
        }
    }
}
