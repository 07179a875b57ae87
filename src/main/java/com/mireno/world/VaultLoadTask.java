/*
 * Reloads the vault data. onPreExecute shows the downloading layout on the UI thread. loadContacts
 * then runs in the background: it resets the activity's eight contact lists to empty and calls
 * loadConnections, then loadContacts. onLoadComplete hides the downloading layout only when the
 * "contact_saved" preference is true, then calls refreshVaultList. The returned string is not
 * used.
 */
package com.mireno.world;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

class VaultLoadTask extends AsyncTask<String, Void, String> {
    final VaultActivity activity;

    VaultLoadTask(VaultActivity activity) {
        this.activity = activity;
    }
    @Override
    protected String doInBackground(String... aurl) {
        return loadContacts(aurl);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.downloadingLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onPostExecute(String result) {
        onLoadComplete(result);
    }

    protected String loadContacts(String... params) {
        // New empty lists are assigned before the two load calls, which run in this order:
        // connections first, then contacts.
        activity.connectionRecords = new ArrayList<>();
        activity.contactRecords = new ArrayList<>();
        activity.connectionContacts = new ArrayList<>();
        activity.nonConnectedContacts = new ArrayList<>();
        activity.cleanContacts = new ArrayList<>();
        activity.potentialDuplicates = new ArrayList<>();
        activity.potentialConnections = new ArrayList<>();
        activity.connectionContactIds = new ArrayList<>();
        activity.loadConnections();
        activity.loadContacts();
        return "All Done!";
    }

    public void onLoadComplete(String result){
        if(activity.preferences.getBoolean("contact_saved",false)){
            activity.downloadingLayout.setVisibility(View.GONE);
        }
        activity.refreshVaultList();
    }
}
