/*
 * Click handler that asks the activity's shareHelper to refresh and does nothing else.
 */
package com.mireno.world;

import android.view.View;

class InviteCopyClickListener implements View.OnClickListener {

    final InviteCopyEventActivity activity;

    InviteCopyClickListener(InviteCopyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareHelper.refresh();
    }
}
