/*
 * Finishes the ImportContactsActivity it holds whenever the dialog it is registered on is
 * cancelled, which closes the import screen.
 */
package com.mireno.world;

import android.content.DialogInterface;

class FinishOnCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ImportContactsActivity activity;
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    FinishOnCancelListener(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
