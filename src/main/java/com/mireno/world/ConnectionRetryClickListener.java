/*
 * Button handler for a connection-failure dialog. Mode 1 finishes the activity. Any other mode
 * retries only when a network is available: it shows the progress dialog, calls fetchRelations and
 * dismisses this dialog. When offline it shows a toast and leaves the dialog open.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ConnectionRetryClickListener implements View.OnClickListener {
    final RelationShipActivity activity;
    final int mode;
    final Dialog dialog;

    ConnectionRetryClickListener(RelationShipActivity activity, int mode, Dialog dialog) {
        this.activity = activity;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            activity.finish();
        } else {
            if (!AppUtils.isNetworkAvailable(activity.context)) {
                AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.no_internet));
            } else {
                activity.progressDialog.show();
                activity.fetchRelations();
                dialog.dismiss();
            }
        }
    }
}
