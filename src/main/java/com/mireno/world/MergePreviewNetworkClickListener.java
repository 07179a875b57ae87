/*
 * Merge button handler that checks connectivity first. Offline, it shows the network error toast;
 * online, it opens the activity's confirm dialog.
 */
package com.mireno.world;

import android.view.View;

class MergePreviewNetworkClickListener implements View.OnClickListener {

    final MergePreviewActivity activity;

    MergePreviewNetworkClickListener(MergePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            NetworkUtils.showShortToast(activity.context, activity.getResources().getString(R.string.toast_network_error));
            return;
        } else {
            activity.showConfirmDialog();
        }
    }
}
