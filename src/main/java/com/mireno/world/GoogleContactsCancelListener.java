/*
 * When the Google contacts progress dialog is cancelled, finishes the activity held by the
 * GoogleContactsLoadTask that created this listener.
 */
package com.mireno.world;

import android.content.DialogInterface;

class GoogleContactsCancelListener implements DialogInterface.OnCancelListener {
    final GoogleContactsLoadTask task;


    @Override
    public void onCancel(DialogInterface dialog) {
        task.activity.finish();
    }

    GoogleContactsCancelListener(GoogleContactsLoadTask googlecontactsloadtask) {
        super();
        task = googlecontactsloadtask;
    }
}
