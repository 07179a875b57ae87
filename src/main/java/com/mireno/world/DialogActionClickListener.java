/*
 * Button handler for a dialog: action 1 closes the activity. Any other value requests a contact
 * sync and dismisses the dialog, but only when a network is available.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogActionClickListener implements View.OnClickListener {
    final VaultActivity activity;
    final int action;
    final Dialog dialog;

    DialogActionClickListener(VaultActivity activity, int action, Dialog dialog) {
        this.activity = activity;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (action == 1) {
            activity.finish();
        }
        else {
            // Without a network only a toast shows, and the dialog stays open for another try.
            if (!AppUtils.isNetworkAvailable(activity.context)) {
                AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.no_internet));
            }
            else {
                activity.requestContactSync();
                dialog.dismiss();
            }
        }
    }
}
