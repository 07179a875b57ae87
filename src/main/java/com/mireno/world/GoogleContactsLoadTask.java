/*
 * Fetches the user's Google contacts with an OAuth access token and hands them to
 * ContactsImportTask. onPreExecute shows an import progress dialog stored on the activity.
 * fetchGoogleContacts queries the contacts feed on a worker thread, and onPostExecute passes the
 * resulting entry list on. GoogleTokenTask starts it with the access token as the only argument.
 */
package com.mireno.world;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gdata.client.Query;
import com.google.gdata.client.contacts.ContactsService;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.contacts.ContactFeed;

import java.net.URL;
import java.util.List;

class GoogleContactsLoadTask extends AsyncTask {
    final ImportContactsActivity activity;
    /**
     * Context for the progress dialog and the follow-on ContactsImportTask, supplied separately
     * from the activity.
     */
    private Context context;

    protected Object doInBackground(Object[] obj) {
        return fetchGoogleContacts((String[]) obj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onGoogleContactsLoaded((List) obj);
    }

    public GoogleContactsLoadTask(ImportContactsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.importProgressDialog = new ProgressDialog(context);
        activity.importProgressDialog.setMessage("Authenticated. Getting Google Contacts ...");
        activity.importProgressDialog.setIndeterminate(false);
        activity.importProgressDialog.setCancelable(false);
        activity.importProgressDialog.setOnCancelListener(new GoogleContactsCancelListener(this));
        if (ImportContactsActivity.isActive && activity.importProgressDialog != null)
        activity.importProgressDialog.show();
    }

    protected List fetchGoogleContacts(String args[]) {
        String accessToken = args[0];
        ContactsService contactsService = new ContactsService(activity.getResources().getString(R.string.app_name));
        // The token goes in a Bearer Authorization header, and GData-Version 3.0 selects that
        // protocol version of the feed.
        contactsService.setHeader("Authorization", "Bearer " + accessToken);
        contactsService.setHeader("GData-Version", "3.0");

        List<ContactEntry> contactEntryList = null;
        try {
            URL feedUrl = new URL("https://www.google.com/m8/feeds/contacts/default/full");
            Query myQuery = new Query(feedUrl);
            // A single query asks for up to 20000 entries, so a list of that size arrives in one
            // feed with no paging.
            myQuery.setMaxResults(20000);
            ContactFeed resultFeed = contactsService.query(myQuery, ContactFeed.class);
            contactEntryList = resultFeed.getEntries();

            Log.v("feed", "-" + resultFeed.getTitle().getPlainText());
        } catch (Exception e) {

            // On any failure the list stays null, and onGoogleContactsLoaded still passes it to
            // ContactsImportTask.
            if (activity.authProgressDialog != null)
                activity.authProgressDialog.dismiss();
        }
        return contactEntryList;
    }

    protected void onGoogleContactsLoaded(List contactsList) {

    new ContactsImportTask(activity,context,contactsList).execute(new Void[0]);

    }
}
