/*
 * Finishes the activity reached through the LoadingDialogRunnable when the "Loading Contacts"
 * progress dialog is cancelled.
 */
package com.mireno.world;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialogRunnable runnable;

    @Override
    public void onCancel(DialogInterface dialog) {
        runnable.activity.finish();
    }

    LoadingDialogCancelListener(LoadingDialogRunnable loadingdialogrunnable) {
        super();
        runnable = loadingdialogrunnable;
    }
}
