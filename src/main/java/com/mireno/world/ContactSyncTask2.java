/*
 * Runs off the main thread to merge a server contact list into the local contact and connection
 * tables through the content resolver. The constructor pulls the "result" and deletion arrays out
 * of the response. doInBackground first takes snapshots of the existing connection user_ids and
 * contact_ids. It then builds values for each result, updating rows whose key is already stored
 * and queueing the rest for bulk insert, and deletes the listed contact_ids. Last, it flags every
 * contact that a connection row points at. The contact_saved preference is cleared at the start
 * and set again at the end, and onPostExecute broadcasts the insert counts and starts
 * GcmRegisterTask.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges one contact-sync response into the local contact and connection tables. It then
 * broadcasts counts of the new rows and starts GcmRegisterTask.
 */
public class ContactSyncTask2 extends AsyncTask<Void, Void, Void>{


    /**
     * Kept so doInBackground can read the last-updated key from the same response after the merge.
     */
    private JSONObject response;

    /**
     * Starts empty, so when "result" is missing or unreadable the merge loop runs zero times.
     */
    private JSONArray results = new JSONArray();
    /**
     * Starts empty, so the delete step is skipped when the response lists no deletions.
     */
    private JSONArray deletedContacts =  new JSONArray();



    private Context context;

    /**
     * ContentValues for contact rows whose contact_id was not in the snapshot; bulk-inserted in
     * doInBackground and counted in onPostExecute.
     */
    private  List newContacts;

    /**
     * ContentValues for connection rows whose user_id was not in the snapshot; bulk-inserted in
     * doInBackground and counted in onPostExecute.
     */
    private List newConnections;

    /**
     * Holds the contact_saved flag, which is written false when the merge starts and true when it
     * ends.
     */
    private SharedPreferences contactPrefs;
    private SharedPreferences.Editor contactEditor;

    private SharedPreferences.Editor dateEditor;

    /**
     * Receives contact_updated_date once a merge completes without an exception.
     */
    private SharedPreferences dateprefs;

    /**
     * "result" is required and "deleted_contact_details" is optional. Without "result" neither is
     * read and nothing is merged; context and both preference editors are assigned before either.
     */
    public ContactSyncTask2(JSONObject response, Context context) {
        super();



        this.context = context;

        // The file name keeps its trailing "="; doInBackground strips that character from the same
        // literal to get the response key it reads.
        dateprefs = this.context.getSharedPreferences("last_updated_date=",
                Context.MODE_PRIVATE);
        contactPrefs = this.context.getSharedPreferences("envoy_contact_pref", Context.MODE_PRIVATE);

        dateEditor = dateprefs.edit();
        contactEditor = contactPrefs.edit();

        try {
            this.response = response;
            results = response.getJSONArray("result");

            // Checking has() first keeps a missing key from throwing, so deletedContacts stays the
            // empty default.
            if (response.has("deleted_contact_details")){

                deletedContacts = response.getJSONArray("deleted_contact_details");

            }

            Log.e("deletedContacts",""+deletedContacts);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * The order matters. Both key snapshots are taken before any write, so rows inserted in this
     * pass are not in contact_ids_list, and the delete loop can only remove contact_ids that
     * existed before the merge.
     */
    @Override
    protected Void doInBackground(Void... params) {

        newContacts = new ArrayList();

        newConnections = new ArrayList();

        // Stays false until the JSONException handler or onPostExecute writes true.
        contactEditor.putBoolean("contact_saved",false).apply();

        List<String> contact_ids_list;


        ArrayList<String> uuid_list = new ArrayList<>();

        // user ids of the connections received in this response
        ArrayList<String> connectedUserIds = new ArrayList<>();

        // Snapshot of the user_ids already in the connection table; an accepted result whose
        // user_id is in this list updates that row instead of being queued for insert.
        Cursor mCursor_uuid = context.getContentResolver().query(DatabaseContract.ConnectionUri.uri,null, "" +
                " SELECT _id , user_id FROM connection", null, null);

        uuid_list.clear();

        if (mCursor_uuid != null) {

            while (mCursor_uuid.moveToNext()) {

                uuid_list.add(mCursor_uuid.getString(mCursor_uuid.getColumnIndex("user_id")));

            }
        }

        contact_ids_list = new ArrayList<String>();

        String queryString = "SELECT _id , contact_id , user_id FROM contact";
        // Snapshot of the contact_ids already in the contact table, used both to choose between
        // update and insert and to limit which deletions run.
        Cursor mCursor_Contact_id = context.getContentResolver().query(DatabaseContract.ContactUri.uri, null,
                queryString, null, null);

        contact_ids_list.clear();

        if (mCursor_Contact_id != null) {

            while (mCursor_Contact_id.moveToNext()) {

                contact_ids_list.add(mCursor_Contact_id.getString(mCursor_Contact_id.getColumnIndex("contact_id")));

            }
        }

        mCursor_Contact_id.close();

        mCursor_uuid.close();

        try {


            // Each result yields contactValues for the contact table and, only for accepted
            // entries with a user_id, connectionValues for the connection table. A key missing
            // from the object leaves its column out, so an update keeps the stored value.
            // contact_ids_list is not updated inside the loop, so two results with the same new
            // contact_id are both queued for insert.
            for (int i = 0; i < results.length(); i++) {

                JSONObject object_contact = new JSONObject();

                ContentValues contactValues = new ContentValues();
                ContentValues connectionValues = new ContentValues();

                object_contact = results.getJSONObject(i);


                if (object_contact.has("first_name")) {

                    contactValues.put("first_name", object_contact.getString("first_name"));

                }

                if (object_contact.has("middle_name")) {

                    contactValues.put("middle_name", object_contact.getString("middle_name"));

                }
                if (object_contact.has("last_name")) {
                    contactValues.put("last_name", object_contact.getString("last_name"));
                }
                if (object_contact.has("title")) {
                    contactValues.put("title", object_contact.getString("title"));
                }

                if (object_contact.has("nick_name")) {

                    contactValues.put("nick_name", object_contact.getString("nick_name"));

                }

                // twitter_address may be an array or a single string; the twitter column gets only
                // the first element, so ["a","b"] stores a, and an empty array leaves the column
                // unset.
                if (object_contact.has("twitter_address")) {
                    if (object_contact.get("twitter_address") instanceof JSONArray) {

                        JSONArray address = object_contact.getJSONArray("twitter_address");
                        if (address.length() != 0) {

                            contactValues.put("twitter", address.get(0).toString());
                        }

                    } else {

                        contactValues.put("twitter", object_contact.getString("twitter_address"));

                    }
                }



                // Same rule as twitter: the first array element, or the plain string, goes to
                // skype_id.
                if (object_contact.has("skype_id")) {
                    if (object_contact.get("skype_id") instanceof JSONArray) {

                        JSONArray skype_address = object_contact.getJSONArray("skype_id");

                        if (skype_address.length() != 0) {
                            contactValues.put("skype_id", skype_address.get(0).toString());
                        }

                    } else {

                        contactValues.put("skype_id", object_contact.getString("skype_id"));

                    }
                }

                // The server's street_1 to street_3 fields map to columns address_line_1 to
                // address_line_3.
                if (object_contact.has("street_1")) {

                    contactValues.put("address_line_1", object_contact.getString("street_1"));

                }

                if (object_contact.has("street_2")) {

                    contactValues.put("address_line_2", object_contact.getString("street_2"));

                }

                if (object_contact.has("street_3")) {

                    contactValues.put("address_line_3", object_contact.getString("street_3"));

                }

                if (object_contact.has("city")) {

                    contactValues.put("city", object_contact.getString("city"));

                }

                if (object_contact.has("state")) {

                    contactValues.put("state", object_contact.getString("state"));

                }

                if (object_contact.has("postal_code")) {

                    contactValues.put("postal_code", object_contact.getString("postal_code"));

                }

                if (object_contact.has("country_id")) {

                    contactValues.put("country_id", object_contact.getString("country_id"));

                }
                if (object_contact.has("country_name")) {

                    contactValues.put("country_name", object_contact.getString("country_name"));

                }
                if (object_contact.has("note")) {

                    contactValues.put("note", object_contact.getString("note"));

                }

                // photo_id is stored in the column named photo.
                if (object_contact.has("photo_id")) {

                    contactValues.put("photo", object_contact.getString("photo_id"));

                }

                if (object_contact.has("contact_id")) {

                    contactValues.put("contact_id", object_contact.getString("contact_id"));

                }

                // An array value is stored as its JSON text and a string is stored as is, so the
                // column can hold either form.
                if (object_contact.has("company_name")) {

                    if (object_contact.get("company_name") instanceof JSONArray) {

                        contactValues.put("company_name", object_contact.getJSONArray("company_name").toString());
                    } else {
                        contactValues.put("company_name", object_contact.getString("company_name").toString());

                    }

                }

                if (object_contact.has("connection_preference")) {

                    contactValues.put("connection_preference", object_contact.getString("connection_preference"));

                }

                // getJSONArray throws JSONException when one of these keys holds a non-array
                // value. That ends the whole loop through the outer handler, so rows already
                // queued are never inserted and contact_saved is set true at once.
                if (object_contact.has("address")) {

                    contactValues.put("address", object_contact.getJSONArray("address").toString());

                }

                if (object_contact.has("email")) {

                    contactValues.put("email", object_contact.getJSONArray("email").toString());

                }

                // skype_id_user always holds JSON array text; a plain string "x" is wrapped as
                // ["x"].
                if (object_contact.has("skype_id")) {
                    if (object_contact.get("skype_id") instanceof JSONArray) {

                        contactValues.put("skype_id_user", object_contact.getJSONArray("skype_id").toString());
                    } else {
                        String   skypeIDKey = object_contact.getString("skype_id");

                        contactValues.put("skype_id_user", String.valueOf(new JSONArray().put(skypeIDKey)));

                    }
                }

                // Same wrapping as skype_id_user: a plain twitter_address string is stored as a
                // one-element JSON array.
                if (object_contact.has("twitter_address")) {
                    if (object_contact.get("twitter_address") instanceof JSONArray) {

                        contactValues.put("twitter_address", object_contact.getJSONArray("twitter_address").toString());
                    } else {
                        String   skypeIDKey = object_contact.getString("twitter_address");

                        contactValues.put("twitter_address", String.valueOf(new JSONArray().put(skypeIDKey)));

                    }
                }

                if (object_contact.has("googleplus_id")) {

                    contactValues.put("googleplus_id", object_contact.getJSONArray("googleplus_id").toString());

                }

                if (object_contact.has("linkedin_id")) {

                    contactValues.put("linkedin_id", object_contact.getJSONArray("linkedin_id").toString());

                }

                if (object_contact.has("pinterest_id")) {

                    contactValues.put("pinterest_id", object_contact.getJSONArray("pinterest_id").toString());

                }

                if (object_contact.has("instagram_id")) {

                    contactValues.put("instagram_id", object_contact.getJSONArray("instagram_id").toString());

                }

                if (object_contact.has("facebook_id")) {

                    contactValues.put("facebook_id", object_contact.getJSONArray("facebook_id").toString());

                }

                if (object_contact.has("source_ids")) {

                    contactValues.put("source_ids", object_contact.getJSONArray("source_ids").toString());

                }

                if (object_contact.has("invited_connected")) {

                    contactValues.put("invited_connected", object_contact.getString("invited_connected"));

                }

                // Read with getBoolean, so the value must be a JSON boolean or the text "true" or
                // "false", otherwise it throws.
                if (object_contact.has("duplicate")) {

                    contactValues.put("duplicate", (object_contact.getBoolean("duplicate")));

                }


                if (object_contact.has("company")) {

                    contactValues.put("company", object_contact.getJSONArray("company").toString());

                }

                if (object_contact.has("phone_number")) {

                    contactValues.put("phone", object_contact.getJSONArray("phone_number").toString());

                }


                // A connect value of exactly one space marks an accepted connection; only then,
                // and only when user_id is present, is connectionValues filled.
                if (object_contact.has("connect")){
                    if (object_contact.getString("connect").equals(" ")){


                        if (object_contact.has("user_id")) {

                            if (object_contact.has("contact_id")) {

                                connectionValues.put("connection_contact_id", object_contact.getString("contact_id"));

                            }

                            if (object_contact.has("photo_id")) {

                                connectionValues.put("photo", object_contact.getString("photo_id"));

                            }

                            if (object_contact.has("country_id")) {

                                connectionValues.put("country_id", object_contact.getString("country_id"));

                            }
                            if (object_contact.has("country_name")) {

                                connectionValues.put("country_name", object_contact.getString("country_name"));

                            }

                            if (object_contact.has("last_name")) {

                                connectionValues.put("last_name", object_contact.getString("last_name"));

                            }
                            if (object_contact.has("title")) {

                                connectionValues.put("title", object_contact.getString("title"));

                            }
                            if (object_contact.has("first_name")) {

                                connectionValues.put("first_name", object_contact.getString("first_name"));

                            }

                            if (object_contact.has("user_id")) {

                                connectionValues.put("user_id", object_contact.getString("user_id"));

                            }


                        }

                    }

                }





                // Accepted connections are tagged "CN"; any other connect value is stored as the
                // type unchanged. The user_id is collected only when present.
                if (object_contact
                        .has("connect")) {

                    if (object_contact.getString("connect").equals(" ")) {
                        if (object_contact.has("user_id"))
                            connectedUserIds.add(object_contact.getString("user_id"));
                        contactValues
                                .put("contact_connection_type", "CN");

                    }else {

                        contactValues
                                .put("contact_connection_type",
                                        object_contact.getString("connect"));
                    }

                }

                // The date is used only when the key is present and its value is neither the text
                // "null" nor a single space. Only the part before the first space is passed to
                // AppUtils.formatDob, so a value "X Y" passes X.
                if (object_contact
                        .has("invited_date")&&object_contact
                        .getString("invited_date")!=null&&!object_contact
                        .getString("invited_date").equals("null")&&!object_contact
                .getString("invited_date").equals(" ")) {
                    contactValues
                            .put("request_sent_date",
                                    AppUtils.formatDob(object_contact
                                            .getString("invited_date").split(" ")[0],context));
                } else {
                    // Writing an empty string in every other case means an update always
                    // overwrites an earlier request date.
                    contactValues.put("request_sent_date", "");
                }

                // An accepted entry with a user_id gets is_connection true and its count from
                // invited_connected. A "C" entry with a user_id also stores user_id but gets
                // is_connection false. Every other case, including a missing connect, gets
                // is_connection false and its count from invite_count. A missing count defaults to
                // "0".
                if (object_contact.has("connect")){
                    if (object_contact.getString("connect").equals(" ")){


                        if (object_contact.has("user_id")) {



                            contactValues.put("user_id", object_contact.getString("user_id"));
                            contactValues.put("is_connection", true);

                            if (object_contact.has("invited_connected")){

                                contactValues.put("reqested_or_invited_count", object_contact.getString("invited_connected"));


                            }else {
                                contactValues.put("reqested_or_invited_count","0");


                            }
                        }else {



                            contactValues.put("is_connection", false);
                            if (object_contact.has("invite_count")){

                                contactValues.put("reqested_or_invited_count", object_contact.getString("invite_count"));


                            }else {
                                contactValues.put("reqested_or_invited_count","0");


                            }



                        }



                    }else if (object_contact.getString("connect").equals("C")){

                        if (object_contact.has("user_id")) {


                            contactValues.put("user_id", object_contact.getString("user_id"));
                            contactValues.put("is_connection", false);

                            if (object_contact.has("invited_connected")){

                                contactValues.put("reqested_or_invited_count", object_contact.getString("invited_connected"));

                                // getString throws when connection_request_type is absent, which
                                // ends the loop through the JSONException handler.
                                contactValues.put("connection_request_type", object_contact.getString("connection_request_type"));



                            }else {
                                contactValues.put("reqested_or_invited_count","0");


                            }
                        }else {



                            contactValues.put("is_connection", false);
                            if (object_contact.has("invite_count")){

                                contactValues.put("reqested_or_invited_count", object_contact.getString("invite_count"));


                            }else {
                                contactValues.put("reqested_or_invited_count","0");


                            }



                        }


                    }else {
                        contactValues.put("is_connection", false);
                        if (object_contact.has("invite_count")){

                            contactValues.put("reqested_or_invited_count", object_contact.getString("invite_count"));


                        }else {
                            contactValues.put("reqested_or_invited_count","0");


                        }

                    }





                }else {




                    contactValues.put("is_connection", false);
                    if (object_contact.has("invite_count")){

                        contactValues.put("reqested_or_invited_count", object_contact.getString("invite_count"));


                    }else {
                        contactValues.put("reqested_or_invited_count","0");


                    }



                }




                // For an accepted entry with a user_id, only the connection table is written and
                // contactValues is dropped; the matching contact row is flagged later by the sweep
                // below, but only if that row already exists. Every other entry goes to the
                // contact table, keyed by contact_id.
                if (object_contact.has("connect")){
                    if (object_contact.getString("connect").equals(" ")){


                        if (object_contact.has("user_id")) {



                            if (uuid_list.contains(object_contact.getString("user_id"))) {

                                context.getContentResolver().update(
                                        DatabaseContract.ConnectionUri.uri,
                                        connectionValues, "user_id = ? ",
                                        new String[] { object_contact.getString("user_id") });

                            } else {

                                newConnections.add(connectionValues);
                            }
                        }else {

                            // getString throws when contact_id is absent, so an entry without one
                            // ends the loop.
                            if (contact_ids_list.contains(object_contact.getString("contact_id"))) {

                                context.getContentResolver().update(
                                        DatabaseContract.ContactUri.uri,
                                        contactValues, "contact_id = ? ",
                                        new String[] { object_contact.getString("contact_id") });

                            } else {

                                newContacts.add(contactValues);
                            }

                        }

                    }else {

                        if (contact_ids_list.contains(object_contact.getString("contact_id"))) {

                            context.getContentResolver().update(
                                    DatabaseContract.ContactUri.uri,
                                    contactValues, "contact_id = ? ",
                                    new String[] { object_contact.getString("contact_id") });

                        } else {
                            newContacts.add(contactValues);
                        }
                    }

                }else {

                    if (contact_ids_list.contains(object_contact.getString("contact_id"))) {

                        context.getContentResolver().update(
                                DatabaseContract.ContactUri.uri,
                                contactValues, "contact_id = ? ",
                                new String[] { object_contact.getString("contact_id") });

                    } else {
                        newContacts.add(contactValues);
                    }
                }







            }
            Log.d("contact" + newContacts.size(), "= ");



            // One bulkInsert call per table, skipped when nothing was queued.
            if (newContacts.size() != 0) {
                ContentValues[] valuesArray = new ContentValues[newContacts.size()];
                newContacts.toArray(valuesArray);

                context.getContentResolver().bulkInsert(DatabaseContract.ContactUri.uri, valuesArray);
            }

            if (newConnections.size()!=0){

                ContentValues[] valuesArray = new ContentValues[newConnections.size()];

                newConnections.toArray(valuesArray);

                context.getContentResolver().bulkInsert(DatabaseContract.ConnectionUri.uri, valuesArray);

            }


            // Only ids present in the snapshot taken before the merge are deleted, so a deletion
            // for a contact_id inserted in this pass is ignored.
            if (deletedContacts.length()!=0){
                //delete
                for (int i= 0;i<deletedContacts.length();i++){
                    // Array elements are compared as strings, so a numeric id 12 matches a stored
                    // "12".
                    if (contact_ids_list.contains(deletedContacts.get(i).toString())){

                        context.getContentResolver().delete(
                                DatabaseContract.ContactUri.uri,
                                "contact_id = ? ", new String[] { deletedContacts.get(i).toString() });

                    }

                }

            }



            // Second pass, run after the inserts. It reads connection_contact_id from every
            // connection row, including those just inserted, and marks each contact whose
            // contact_id matches as a connection of type CN.
            ArrayList<String> contactIds = new ArrayList<>();
            Cursor connectionCursor = context.getContentResolver().query(DatabaseContract.ConnectionUri.uri, null, "" +
                    " SELECT _id , connection_contact_id FROM connection", null, null);

            contactIds.clear();

            if (connectionCursor != null) {

                while (connectionCursor.moveToNext()) {

                    contactIds.add(connectionCursor.getString(connectionCursor.getColumnIndex("connection_contact_id")));

                }
            }

            Cursor contactCursor = context.getContentResolver().query(DatabaseContract.ContactUri.uri,null, "SELECT _id , contact_id , user_id FROM contact", null, null);

            // Each matching contact gets its own update, filtered by its contact_id.
            while (contactCursor!=null && contactCursor.moveToNext()){
                if (contactIds.contains(contactCursor.getString(contactCursor.getColumnIndex("contact_id")))){

                    ContentValues contactValues = new ContentValues();
                    contactValues.put("is_connection", true);

                    contactValues.put("contact_connection_type",
                            "CN");

                    context.getContentResolver().update(
                            DatabaseContract.ContactUri.uri,
                            contactValues, "contact_id = ? ",
                            new String[]{contactCursor.getString(contactCursor.getColumnIndex("contact_id"))});

                }

            }

            if (connectionCursor != null) {
                connectionCursor.close();
            }
            if (contactCursor != null) {
                contactCursor.close();
            }
            // The key is "last_updated_date" once the "=" is removed. It is stored only when
            // present and not blank, and because this runs last, any earlier exception leaves the
            // old contact_updated_date in place.
            if (response.has("last_updated_date=".replace("=", ""))
                    && response.getString("last_updated_date="
                    .replace("=", "")) != null
                    && !response.getString(
                    "last_updated_date=".replace("=", ""))
                    .trim().equals("")) {

                dateEditor
                        .putString("contact_updated_date",
                                response.getString("last_updated_date="
                                        .replace("=", "")))
                        .apply();
            }




        } catch (JSONException e) {
            // Only a JSON failure sets the flag true here; onPostExecute writes it true again,
            // because doInBackground still returns normally.
            e.printStackTrace();

            contactEditor.putBoolean("contact_saved",true).apply();

        }catch (Exception e){

            // Any other exception is only printed; the flag is restored in onPostExecute.
            e.printStackTrace();
        }

        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);





        // The difference is clamped at zero. For example, 5 new contacts and 2 new connections
        // give 3, while 1 and 4 give 0.
        int result_connections = newContacts.size()-newConnections.size();
        int result_request =    newConnections.size();

        int result_total = newContacts.size();

        if (result_connections <0){
            result_connections = 0;

        }
        contactEditor.putBoolean("contact_saved",true).apply();
        // connectionCountKey carries the new-connection count, contactCountKey the new-contact
        // count, and total_count the clamped difference, all as strings.
        Intent intent = new Intent("save_async_contact_details");
        intent.putExtra(ApiKeys.connectionCountKey, result_request+"");
        intent.putExtra(ApiKeys.contactCountKey, result_total+"");
        intent.putExtra("total_count", result_connections+"");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);




        String parsingurl = "https://api.contacts-service.example" + "/1/" + "activatenotification";





        GcmRegisterTask async_activateNotification = new GcmRegisterTask(

                context, parsingurl);

        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        async_activateNotification.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);




    }

}
