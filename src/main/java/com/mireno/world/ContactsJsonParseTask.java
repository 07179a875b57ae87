/*
 * Turns a JSON contact array into the app's own contact objects on a worker thread, then uploads
 * them from the UI thread. parseContacts rebuilds the activity's pendingContacts field and returns
 * it, so the worker and onContactsParsed share that array through the activity. onContactsParsed
 * closes the activity's hotmail progress dialog and uploads any parsed contacts. It then hands the
 * activity's liveAuthClient a listener whose callbacks do nothing.
 */
package com.mireno.world;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsJsonParseTask
        extends AsyncTask {
    final ImportContactsActivity activity;

    @Override
    protected Object doInBackground(Object[] obj) {
        return parseContacts((JSONArray[]) obj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onContactsParsed((JSONArray) obj);
    }

    ContactsJsonParseTask(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected JSONArray parseContacts(JSONArray[] params) {
        JSONArray data = params[0];
        JSONArray emails = null;
        // A null or empty array leaves pendingContacts as it was and returns that value, after
        // showing a toast on the UI thread.
        if (data != null && data.length() > 0) {
            activity.pendingContacts = new JSONArray();
            try {

                // A JSONException from any entry ends the loop, and contacts already added stay in
                // pendingContacts.
                for (int x = 0; x < data.length(); x++) {

                    String firstName = "", lastName = "";

                    JSONObject contact = data.getJSONObject(x);

                    JSONObject envoyContact = new JSONObject();


                    // A JSON null reads back from getString as the text "null", so it is treated
                    // the same as an empty name.
                    if (contact.has("first_name") && contact.getString("first_name") != null
                            && !contact.getString("first_name").equals("") && !contact.getString("first_name").equals("null")) {
                        firstName = contact.getString("first_name");
                        envoyContact.put("first_name", firstName);
                    }

                    if (contact.has("middle_name") && contact.getString("middle_name") != null
                            && !contact.getString("middle_name").equals("") && !contact.getString("middle_name").equals("null")) {
                        String middleName = "";
                        middleName = contact.getString("middle_name");
                        envoyContact.put("middle_name", middleName);
                    }

                    if (contact.has("last_name") && contact.getString("last_name") != null
                            && !contact.getString("last_name").equals("") && !contact.getString("last_name").equals("null")) {

                        lastName = contact.getString("last_name");
                        envoyContact.put("last_name", lastName);
                    } else {
                        // last_name is always written, as an empty string when it is missing,
                        // while first and middle names are left out when absent.
                        envoyContact.put("last_name", "");
                    }
                    emails = new JSONArray();

                    JSONObject email = new JSONObject();

                    // The emails value must be an object holding ApiKeys.personalKey; that value v
                    // becomes the array [{"address": v}]. A plain string here makes getJSONObject
                    // throw, which ends the loop.
                    if (contact.has(ApiKeys.emailsKey) && contact.getString(ApiKeys.emailsKey) != null
                            && !contact.getString(ApiKeys.emailsKey).equals("") && !contact.getString(ApiKeys.emailsKey).equals("null")) {
                        if(contact.getJSONObject(ApiKeys.emailsKey).has(ApiKeys.personalKey)
                                && contact.getJSONObject(ApiKeys.emailsKey).get(ApiKeys.personalKey) != null
                                && !contact.getJSONObject(ApiKeys.emailsKey).getString(ApiKeys.personalKey).equals("")
                                && !contact.getJSONObject(ApiKeys.emailsKey).getString(ApiKeys.personalKey).equals("null"))
                        {
                        email.put("address", contact.getJSONObject(ApiKeys.emailsKey).getString(ApiKeys.personalKey));
                        emails.put(email);}
                    }

                    // The email array is attached only when it holds an address, so a contact
                    // without one carries no email key.
                    if (emails != null && email != null && !(emails.length() == 0))
                        envoyContact.put("email", emails);
                    // Only a first or last name keeps the entry. For example, {"middle_name":
                    // "Lee"} becomes {"middle_name": "Lee", "last_name": ""} and is dropped.
                    if (!firstName.equals("") || !lastName.equals(""))
                        activity.pendingContacts.put(envoyContact);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            Log.e(activity.className, "No Contact Found.");
            // Toasts can only be shown from the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.context, "No Contact Found.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return activity.pendingContacts;

    }

    protected void onContactsParsed(JSONArray contacts) {

        if (activity.hotmailProgressDialog != null)
            activity.hotmailProgressDialog.dismiss();

        // An empty result skips the upload but still reaches the liveAuthClient call below.
        if (!(contacts.length() == 0))
            try {
                activity.uploadContacts(contacts, "1");
            } catch (JSONException e) {

                e.printStackTrace();
            }

        activity.liveAuthClient.a(new LiveAuthNoOpListener(this));

    }
}
