/*
 * Opens the InsightCollaboration screen from a popup menu item with a slide transition, then
 * closes that popup.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class OpenCollaborationListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final InsightActivity insightActivity;

    OpenCollaborationListener(InsightActivity activity, PopupWindow window) {
        this.insightActivity = activity;
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        Intent collaborationIntent = new Intent(insightActivity, InsightCollaboration.class);
        insightActivity.startActivity(collaborationIntent);
        // overridePendingTransition applies to the startActivity call just before it, so it must
        // come right after that call.
        insightActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        popupWindow.dismiss();
    }
}
