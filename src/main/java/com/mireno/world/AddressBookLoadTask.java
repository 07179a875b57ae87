/*
 * Loads the device address book off the main thread while a progress dialog is shown. onPreExecute
 * builds the dialog on the UI thread and stores it in the activity's importProgressDialog.
 * doInBackground then calls the activity's readPhoneContacts on a worker thread. The String result
 * goes to onAddressBookLoaded on the UI thread.
 */
package com.mireno.world;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class AddressBookLoadTask extends AsyncTask {
    final ImportContactsActivity activity;

    @Override
    protected Object doInBackground(Object[] obj)
    {
        return loadAddressBook((String[]) obj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onAddressBookLoaded((String) obj);
    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        activity.importProgressDialog = new ProgressDialog(activity.context);
        activity.importProgressDialog.setMessage(" Getting Address Book Contacts ...");
        activity.importProgressDialog.setIndeterminate(false);
        activity.importProgressDialog.setCancelable(false);
        activity.importProgressDialog.setOnCancelListener(new AddressBookCancelListener(this));
        // The dialog is shown only while the static ImportContactsActivity.isActive flag is set;
        // when the flag is clear, it is still built and stored in the activity.
        if (ImportContactsActivity.isActive && activity.importProgressDialog != null)
        activity.importProgressDialog.show();


    }

    protected String loadAddressBook(String args[]) {


        // The contacts are read for their effect on the activity, and the task's own result is
        // null.
        activity.readPhoneContacts();

        String stringResponse = null;
       return stringResponse;

    }

    protected void onAddressBookLoaded(String s) {


}

    AddressBookLoadTask(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
