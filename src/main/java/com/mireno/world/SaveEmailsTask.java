/*
 * Writes the e-mail list from a JSON response into the content provider on a background thread.
 * When the JSON has an "email" array and the activity has a contactId, every stored row for that
 * contact is deleted. Each array entry is then bulk inserted with its address, id, the contact id
 * and a preferred flag.
 */
package com.mireno.world;

import android.content.ContentValues;

import com.mireno.world.provider.EmailUri;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveEmailsTask extends AsyncTask<Void, Void, Void> {

    final ContactInformationActivity activity;

    JSONObject data = new JSONObject();


    public SaveEmailsTask(ContactInformationActivity activity, JSONObject jsonObject) {
        this.activity = activity;

        this.data = jsonObject;
    }

    // Replaces the stored e-mail addresses of the contact with the ones in the response
    @Override
    protected Void doInBackground(Void... params) {

        try {
            // Without an "email" array or a contactId, stored rows are left untouched.
            if (this.data.has("email")) {
                JSONArray jsonArray = this.data.getJSONArray("email");
                if (activity.contactId != null) {
                    // Deletion happens before the array is read, so an empty array leaves the
                    // contact with no stored addresses.
                    activity.getContentResolver().delete(EmailUri.uri, "contact_id = ? ", new String[]{activity.contactId});
                    List<ContentValues> valuesList = new ArrayList<>();
                    // An entry that fails to parse, such as one without "id", ends the loop with
                    // an exception that is caught below; the old rows are already gone and none of
                    // the collected rows are inserted.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject emailEntry = new JSONObject();
                        emailEntry = jsonArray.getJSONObject(i);
                        ContentValues emailEntryValues = new ContentValues();
                        emailEntryValues.put("email_id", emailEntry.getString("address"));
                        emailEntryValues.put("mail_id", emailEntry.getString("id"));
                        emailEntryValues.put("contact_id", activity.contactId);
                        // Trimmed addresses are compared, so with preferredEmail "a" only the
                        // entry whose address trims to "a" gets is_prefered true.
                        if (activity.preferredEmail != null && activity.preferredEmail.trim().toString().equals(emailEntry.getString("address").trim().toString())) {
                            emailEntryValues.put("is_prefered", true);
                        }
                        else {
                            emailEntryValues.put("is_prefered", false);
                        }
                        valuesList.add(emailEntryValues);

                    }
                    if (valuesList.size() != 0) {
                        ContentValues[] contentValuesArray = new ContentValues[valuesList.size()];
                        valuesList.toArray(contentValuesArray);
                        activity.getContentResolver().bulkInsert(EmailUri.uri, contentValuesArray);
                    }
                }
            }

            return null;
        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
