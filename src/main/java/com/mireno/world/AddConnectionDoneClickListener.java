/*
 * Handles the done button of the add-connection dialog. It moves the add-connection placeholder to
 * the end of the activity's connectionNames list, refreshes the connection chips, scrolls to the
 * last chip and closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class AddConnectionDoneClickListener implements View.OnClickListener {
    final PostMessageActivity activity;
    final Dialog dialog;

    AddConnectionDoneClickListener(PostMessageActivity postMessageActivity, Dialog dialog) {
        this.activity = postMessageActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Removing the placeholder string and adding it back moves it to the end of the list. If
        // the placeholder is absent, the list is left unchanged.
        if (this.activity.connectionNames.contains(this.activity.getResources().getString(R.string.tv_add_connection))) {
            this.activity.connectionNames.remove(this.activity.getResources().getString(R.string.tv_add_connection));
            this.activity.connectionNames.add(this.activity.getResources().getString(R.string.tv_add_connection));
        }
        this.activity.connectionsAdapter.notifyDataSetChanged();
        this.activity.connectionsRecycler.scrollToPosition(this.activity.connectionNames.size() - 1);
        this.dialog.dismiss();
    }
}
