/*
 * Handles a button in the contacts permission dialog. It records consent when the button's text
 * matches the allow string, then starts the address book load on the thread pool and closes the
 * dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

class AllowContactsClickListener implements View.OnClickListener {
    final ImportContactsActivity activity;
    final String buttonText;
    final Dialog dialog;
    @Override
    public void onClick(View v) {
        // This is a substring match on the label captured at construction. Every button built with
        // this listener starts the load, but only a matching label saves the flag.
        if(buttonText.contains(activity.getResources().getString(R.string.btn_negative_dialog_allow_contact))) {
            Log.e("allowed", "allowed");
            activity.settingsEditor.putBoolean(ApiKeys.contactAccessAllowedKey, true).apply();
        }
        new AddressBookLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        dialog.dismiss();

    }

    AllowContactsClickListener(ImportContactsActivity importcontactsactivity, String s, Dialog dialog) {
        super();
        activity = importcontactsactivity;
        buttonText = s;
        this.dialog = dialog;
    }
}
