/*
 * Shows the collaboration screen's member dialog each time the view is clicked, through
 * showMemberDialog.
 */
package com.mireno.world;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final InsightCollaboration collaboration;

    RefreshClickListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onClick(View view) {
        this.collaboration.showMemberDialog();
    }
}
