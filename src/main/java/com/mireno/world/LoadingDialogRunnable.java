/*
 * Builds and shows a "Loading Contacts" progress dialog and stores it in the activity's
 * contactsProgressDialog field.
 */
package com.mireno.world;

import android.app.ProgressDialog;

class LoadingDialogRunnable implements Runnable {
    final ImportContactsActivity activity;

    @Override
    public void run() {
        // With no network, a toast is shown and no dialog is created, so contactsProgressDialog
        // keeps its earlier value.
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
            return;
        }
        activity.contactsProgressDialog = new ProgressDialog(activity.context);
        activity.contactsProgressDialog.setMessage("Loading Contacts ...");
        activity.contactsProgressDialog.setIndeterminate(false);
        activity.contactsProgressDialog.setCancelable(false);
        activity.contactsProgressDialog.setOnCancelListener(new LoadingDialogCancelListener(this));
        // The dialog is shown only while ImportContactsActivity.isActive is set.
        if (ImportContactsActivity.isActive && activity.contactsProgressDialog != null)
            activity.contactsProgressDialog.show();
    }

    LoadingDialogRunnable(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
