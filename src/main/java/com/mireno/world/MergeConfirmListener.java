/*
 * Confirms a merge-all. With no network it shows an error toast and leaves the dialog open.
 * Otherwise it runs the activity's mergeAll and closes the dialog, first showing a failure toast
 * if mergeAll throws JSONException.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;

class MergeConfirmListener implements View.OnClickListener {
     final DuplicateListingActivity activity;
     final Dialog dialog;

     MergeConfirmListener(DuplicateListingActivity listingActivity, Dialog dialog) {
          activity = listingActivity;
          this.dialog = dialog;
     }

     public void onClick(View view) {
          if(!AppUtils.isNetworkAvailable(activity.context)){
               AppUtils.showShortToast(activity.context,activity.getResources().getString(R.string.toast_network_error));
          }
          else {
               try {
                    activity.mergeAll();
               } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showShortToast(activity.context, "Merge failed");
               }
               // Reached after both success and a caught JSONException.
               dialog.dismiss();
          }
     }
}
