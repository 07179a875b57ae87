/*
 * Confirm button of the merge dialog. Offline, it shows a network toast and leaves the dialog open
 * so the user can retry. Online, it calls mergeContacts and then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;

class MergePreviewConfirmClickListener implements View.OnClickListener {

    final MergePreviewActivity activity;
    final Dialog dialog;

    MergePreviewConfirmClickListener(MergePreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            NetworkUtils.showShortToast(activity.context, activity.getResources().getString(R.string.toast_network_error));
            return;
        } else {
            try {
                activity.mergeContacts();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after mergeContacts even when it threw a JSONException, so the dialog closes
            // either way.
            dialog.dismiss();
        }
    }
}
