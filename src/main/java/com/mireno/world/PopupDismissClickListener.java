/*
 * Closes the collaboration screen's member dialog on click, leaving the screen itself open.
 */
package com.mireno.world;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final InsightCollaboration collaboration;

    PopupDismissClickListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onClick(View view) {
        this.collaboration.memberDialog.dismiss();
    }
}
