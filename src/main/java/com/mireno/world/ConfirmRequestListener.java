/*
 * Confirms an action from a dialog. It shows the activity's loading dialog and progress bar,
 * passes the stored URL to ApiRequests.deleteString with request code 714, and closes the
 * confirmation dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;


class ConfirmRequestListener implements View.OnClickListener {
    final String url;
    final Dialog dialog;
    final OwnCommunityActivity activity;
    ConfirmRequestListener(OwnCommunityActivity activity, String url, Dialog dialog){
        this.activity=activity;
        this.url=url;
        this.dialog=dialog;
    }
        @Override
        public void onClick(View v) {
            activity.mDialog.show();
            activity.progressBar.setVisibility(View.VISIBLE);
            Log.e("requestUrl", "" + url);
            ApiRequests.deleteString(activity, url, 714);

            dialog.dismiss();
        }
    }
