/*
 * Click handler that shows loading feedback, sends a DELETE to the URL fixed at construction
 * through ApiRequests, with 703 as the last argument, and then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

class CommunityRequestClickListener implements View.OnClickListener {
    final EventDetailActivity activity;
    final String requestUrl;
    final Dialog dialog;

    CommunityRequestClickListener(EventDetailActivity activity, String requestUrl, Dialog dialog) {
        this.activity = activity;
        this.requestUrl = requestUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();
        activity.progressBar.setVisibility(View.VISIBLE);
        Log.v("requestUrl", "" + requestUrl);
        ApiRequests.deleteString(activity, requestUrl, 703);
        // The dialog closes right away, and the loading dialog shown above is still visible when
        // this method returns.
        dialog.dismiss();
    }
}
