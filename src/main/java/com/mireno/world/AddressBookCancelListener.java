/*
 * Finishes the owning ImportContactsActivity, reached through the task's activity field, when the
 * address book progress dialog is cancelled.
 */
package com.mireno.world;

import android.content.DialogInterface;

class AddressBookCancelListener implements DialogInterface.OnCancelListener {
    final AddressBookLoadTask task;

    @Override
    public void onCancel(DialogInterface dialog) {
        task.activity.finish();
    }

    AddressBookCancelListener(AddressBookLoadTask addressbookloadtask) {
        super();
        task = addressbookloadtask;
    }
}
