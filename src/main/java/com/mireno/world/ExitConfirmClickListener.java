/*
 * Confirm action for leaving the collaboration screen.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    final InsightCollaboration collaboration;
    final Dialog dialog;

    ExitConfirmClickListener(InsightCollaboration insightCollaboration, Dialog dialog) {
        this.collaboration = insightCollaboration;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the confirm dialog and then the member dialog before finish(), so neither window
        // is left attached to the finishing activity. After that, the slide-back transition
        // replaces the default exit animation.
        this.dialog.dismiss();
        this.collaboration.memberDialog.dismiss();
        this.collaboration.finish();
        this.collaboration.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
