/*
 * Writes a server contact payload into the local contact, connection, email and phone tables on a
 * background thread. The constructor pulls the "result" and "deleted_contact_details" arrays from
 * the response. doInBackground first loads the existing ids from four tables, then builds row
 * values for each contact and chooses insert or update by checking those preloaded ids. It then
 * replaces email and phone rows, deletes the listed contacts and runs one bulk statement that
 * flags connections. The "contact_saved" preference in "envoy_contact_pref" stays false while this
 * work runs and is set back to true afterwards.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactSyncTask extends AsyncTask<Void , Void , Void> {

    /**
     * Both arrays start empty, so if the constructor cannot read a key, the matching pass in
     * doInBackground runs zero times.
     */
    JSONArray contacts = new JSONArray() ;
    JSONArray deletedContacts = new JSONArray() ;

    /**
     * These are assigned in doInBackground and reused by onPostExecute, which relies on the
     * background pass having run first.
     */
    private SharedPreferences prefs ;
    private SharedPreferences.Editor editor ;

    Context context ;
    private boolean initialSync = false;

    /**
     * Reads "result" into contacts and "deleted_contact_details" into deletedContacts inside one
     * try. If "result" is missing, the exception is printed and both arrays keep their empty
     * defaults; if only the second key is missing, deletedContacts stays empty.
     */
    public ContactSyncTask(JSONObject response , Context context  , boolean initialSync) {

        try {
            this.contacts = response.getJSONArray("result");
            this.deletedContacts = response.getJSONArray("deleted_contact_details" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.context = context ;
        this.initialSync = initialSync;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Clears the contact_saved flag before any table is touched; it stays false until the
        // catch below or onPostExecute sets it back to true.
        prefs = context.getSharedPreferences("envoy_contact_pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("contact_saved", false).apply();
        ArrayList<String> contactsList = new ArrayList<>();
        ArrayList<String> contactues = new ArrayList<>();
        ArrayList<String> Question = new ArrayList<>();
        ArrayList<String> userslist = new ArrayList<>();
        ArrayList<String> emailList = new ArrayList<>();
        ArrayList<String> phoneList = new ArrayList<>();
        ArrayList<String> connectionlist = new ArrayList<>();


        // Passes a whole SELECT statement as the selection string and reads contact_id and user_id
        // from the rows. This cursor stays open through the sync loop and is closed after it or in
        // the catch.
        Cursor cursor = context.getContentResolver().query(DatabaseContract.ContactUri.uri,null,
                "SELECT _id , contact_id , user_id FROM contact",null,null);

        contactsList.clear();
        userslist.clear();
        // contactsList is the set of contact ids known before the sync starts. It decides update
        // versus insert for contact rows and which deleted ids are acted on. It is not extended
        // after an insert, so two payload entries with the same new contact_id both insert.
        while (cursor!=null && cursor.moveToNext()){

            contactsList.add(cursor.getString(cursor.getColumnIndex("contact_id")));
            userslist.add(cursor.getString(cursor.getColumnIndex("user_id")));

        }


        Cursor connectionCursor = context.getContentResolver().query(DatabaseContract.ConnectionUri.uri,null,
                " SELECT _id , user_id FROM connection",null,null);

        connectionlist.clear();
        // connectionlist holds the user ids already in the connection table and decides update
        // versus insert for connection rows. Like contactsList, it is loaded once.
        while (connectionCursor!=null && connectionCursor.moveToNext()){
            connectionlist.add(connectionCursor.getString(connectionCursor.getColumnIndex("user_id")));

        }
        connectionCursor.close();

        // The email and phone cursors are read only for their contact ids and closed straight
        // away; the rows themselves are replaced per contact further down.
        Cursor cursorEmail = context.getContentResolver().query(DatabaseContract.EmailUri.uri,null,
                " SELECT _id , contact_id FROM email",null,null);

        emailList.clear();
        while (cursorEmail!=null && cursorEmail.moveToNext()){
            emailList.add(cursorEmail.getString(cursorEmail.getColumnIndex("contact_id")));
        }
        cursorEmail.close();

        Cursor cursorPhone = context.getContentResolver().query(DatabaseContract.PhoneUri.uri,null,
                " SELECT _id , contact_id FROM phone",null,null);

        phoneList.clear();
        while (cursorPhone!=null && cursorPhone.moveToNext()){
            phoneList.add(cursorPhone.getString(cursorPhone.getColumnIndex("contact_id")));
        }
        cursorPhone.close();

            Log.v("sizee"+contacts.length(),"-"+contacts);

            //adding to the local datatbase
            try {
                // Payload objects are processed in order. A JSONException from any getString or
                // getJSONArray on a missing key leaves this loop and skips the deleted-contact
                // pass, jumping to the catch; rows already written for earlier objects stay.
                for (int i = 0; i < contacts.length(); i++) {

                    JSONObject contact = new JSONObject();

                    // contentValues becomes a contact row and connectionValues a connection row;
                    // connectionValues is filled only for connected users below.
                    ContentValues contentValues = new ContentValues();

                    ContentValues connectionValues = new ContentValues();

                    JSONObject contact1 = contacts.getJSONObject(i);

                    Log.v("Userss" + i, "-" + contact1);

                    // Optional fields are copied only when present, so an update leaves absent
                    // columns as they are. A few keys are renamed on the way: twitter_address to
                    // twitter, street_1 through street_3 to address_line_1 through address_line_3,
                    // and photo_id to photo.
                    if (contact1.has("first_name")) {
                        contentValues.put("first_name", contact1.getString("first_name"));
                    }


                    if (contact1.has("middle_name")) {
                        contentValues.put("middle_name", contact1.getString("middle_name"));
                    }


                    if (contact1.has("last_name")) {
                        contentValues.put("last_name", contact1.getString("last_name"));
                    }


                    if (contact1.has("title")) {
                        contentValues.put("title", contact1.getString("title"));
                    }


                    if (contact1.has("nick_name")) {
                        contentValues.put("nick_name", contact1.getString("nick_name"));
                    }

                    if (contact1.has("twitter_address")) {
                        contentValues.put("twitter", contact1.getString("twitter_address"));
                    }


                    if (contact1.has("skype_id")) {
                        contentValues.put("skype_id", contact1.getString("skype_id"));
                    }

                    if (contact1.has("street_1")) {
                        contentValues.put("address_line_1", contact1.getString("street_1"));
                    }


                    if (contact1.has("street_2")) {
                        contentValues.put("address_line_2", contact1.getString("street_2"));
                    }

                    if (contact1.has("street_3")) {
                        contentValues.put("address_line_3", contact1.getString("street_3"));
                    }


                    if (contact1.has("city")) {
                        contentValues.put("city", contact1.getString("city"));
                    }


                    if (contact1.has("state")) {
                        contentValues.put("state", contact1.getString("state"));
                    }


                    if (contact1.has("postal_code")) {
                        contentValues.put("postal_code", contact1.getString("postal_code"));
                    }

                    if (contact1.has("country_id")) {
                        contentValues.put("country_id", contact1.getString("country_id"));
                    }

                    if (contact1.has("country_name")) {
                        contentValues.put("country_name", contact1.getString("country_name"));
                    } if (contact1.has("note")) {
                        contentValues.put("note", contact1.getString("note"));
                    }

                    if (contact1.has("photo_id")) {
                        contentValues.put("photo", contact1.getString("photo_id"));
                    }

                    if (contact1.has("contact_id")) {
                        contentValues.put("contact_id", contact1.getString("contact_id"));
                        contactues.add(contact1.getString("contact_id"));
                        Question.add("?");
                    }

                    if (contact1.has("company_name")) {
                        contentValues.put("company_name", contact1.getString("company_name"));
                    }

                    if(contact1.has("connection_preference")){
                        contentValues.put("connection_preference",contact1.getString("connection_preference")  );

                    }
                    Log.v("Userss" + i, "-" + contacts.length());

                    // A connect value of exactly one space together with a user_id marks a
                    // connected user. Only this subset of fields, plus user_id, goes to the
                    // connection table.
                    if (contact1.has("connect") && contact1.getString("connect").equals(" ")  && contact1.has("user_id")) {

                        Log.v("connection tabel" , "==");

                        if (contact1.has("contact_id")) {
                            connectionValues.put("connection_contact_id", contact1.getString("contact_id"));
                        }

                        if (contact1.has("photo_id")) {
                            connectionValues.put("photo", contact1.getString("photo_id"));
                        }

                        if (contact1.has("country_id")) {
                            connectionValues.put("country_id", contact1.getString("country_id"));
                        }

                        if (contact1.has("country_name")) {
                            connectionValues.put("country_name", contact1.getString("country_name"));
                        }

                        if (contact1.has("last_name")) {
                            connectionValues.put("last_name", contact1.getString("last_name"));
                        }

                        if (contact1.has("title")) {
                            connectionValues.put("title", contact1.getString("title"));
                        }

                        if (contact1.has("first_name")) {
                            connectionValues.put("first_name", contact1.getString("first_name"));
                        }

                        // user_id is always set here, since the branch condition already requires
                        // the key.
                        connectionValues.put("user_id", contact1.getString("user_id"));
                    }

                    // invited_date counts only when it is present and is neither the text "null"
                    // nor a single space. Only the part before its first space is formatted by
                    // AppUtils.formatDob. Every other case stores an empty request_sent_date, so
                    // this column is always written.
                    if(contact1.has("invited_date") && contact1.getString("invited_date")!= null && !contact1.getString("invited_date").equals("null")
                            &&  !contact1.getString("invited_date").equals(" ")){
                        contentValues.put("request_sent_date",AppUtils.formatDob(contact1.getString("invited_date").split(" ")[0],context));
                    } else {
                        contentValues.put("request_sent_date","");

                    }

                    // Classifies the contact: connect " " with user_id gives type C and
                    // is_connection true, and connect "C" with user_id gives type E. Everything
                    // else, including a missing connect or user_id, gives type N. The count falls
                    // back to "0" when its source key is absent, and the N branch reads
                    // invite_count instead of invited_connected.
                    if (contact1.has("connect") && contact1.getString("connect").equals(" ") && contact1.has("user_id")) {
                        Log.v("connectedforcontact" + contact1.getString("user_id"), "=" + contact1.optString("last_name"));
                        contentValues.put("user_id", contact1.getString("user_id"));
                        contentValues.put("type", "C");
                        contentValues.put("is_connection", true);
                        if (contact1.has("invited_connected")) {
                            contentValues.put("reqested_or_invited_count", contact1.getString("invited_connected"));
                        } else {
                            contentValues.put("reqested_or_invited_count", "0");
                        }
                    } else if(contact1.has("connect") &&contact1.getString("connect").equals("C") && contact1.has("user_id")){
                        Log.v("notconnected" + contact1.getString("user_id"), "=" + contact1.optString("last_name"));
                        contentValues.put("user_id", contact1.getString("user_id"));
                        contentValues.put("type", "E");
                        contentValues.put("is_connection", false);
                        if (contact1.has("invited_connected")) {
                            contentValues.put("reqested_or_invited_count", contact1.getString("invited_connected"));
                            // This is read only alongside invited_connected; a payload with
                            // invited_connected but no connection_request_type throws here.
                            contentValues.put("connection_request_type",contact1.getString("connection_request_type"));
                        } else {
                            contentValues.put("reqested_or_invited_count", "0");
                        }
                    }else {
                        Log.v("notenvoy", "=" + contact1.optString("last_name"));
                        contentValues.put("type", "N");
                        contentValues.put("is_connection", false);
                        if (contact1.has("invite_count")) {
                            contentValues.put("reqested_or_invited_count", contact1.getString("invite_count"));
                        } else {
                            contentValues.put("reqested_or_invited_count", "0");
                        }

                    }



                    // Routes the row by the same classification. Connected users are written only
                    // to the connection table, keyed by user_id, while the other two groups go to
                    // the contact table, keyed by contact_id.
                    if (contact1.has("connect") && contact1.getString("connect").equals(" ") && contact1.has("user_id"))  {
                        Log.v("values", "C=" + contentValues.toString());
                        if (connectionlist.contains(contact1.getString("user_id"))) {
                            //update connection
                            Log.v("connection update", "=" + contentValues.get("nick_name"));
                            context.getContentResolver().update(DatabaseContract.ConnectionUri.uri, connectionValues,
                                    "user_id = ? ", new String[]{contact1.getString("user_id")});
                        } else {
                            //insert new connection

                            Log.v("connection insert", "=" + contentValues.get("nick_name"));
                            context.getContentResolver().insert(DatabaseContract.ConnectionUri.uri, connectionValues);
                        }
                    }
                    else if (contact1.has("connect") && contact1.getString("connect").equals("C")
                             && contact1.has("user_id")){
                        if (contact1.has("connect") &&contact1.getString("connect") != null
                                && !contact1.getString("connect").equals("") &&  contact1.getString("connect").equals("O")) {
                            contentValues.put("type", "O");
                        }
                        Log.v("values", "E=" + contentValues.toString());
                        // contact_id is required here; getString throws if the payload lacks it,
                        // which ends the loop.
                        if (contactsList.contains(contact1.getString("contact_id"))) {
                            //update contact
                            Log.v("contact update", "=" + contentValues.get("nick_name"));
                            context.getContentResolver().update(DatabaseContract.ContactUri.uri, contentValues,
                                    "contact_id = ? ", new String[]{contact1.getString("contact_id")});
                        } else {
                            //insert new contact

                            Log.v("contactinsert", "=" + contentValues.get("nick_name"));
                            context.getContentResolver().insert(DatabaseContract.ContactUri.uri, contentValues);
                        }
                    }
                    else {
                        // For the remaining group, a connect value of "O" overrides type N before
                        // the write, so connect "O" is stored as type O.
                        if (contact1.has("connect") &&contact1.getString("connect") != null
                                && !contact1.getString("connect").equals("") &&  contact1.getString("connect").equals("O")) {
                            contentValues.put("type", "O");
                        }
                        Log.v("values", "=" + contentValues.toString());
                        if (contactsList.contains(contact1.getString("contact_id"))) {
                            //update contact
                            Log.v("invite update", "=" + contentValues.get("nick_name"));
                            context.getContentResolver().update(DatabaseContract.ContactUri.uri, contentValues,
                                    "contact_id = ? ", new String[]{contact1.getString("contact_id")});
                        }
                        else {
                            //insert new contact

                            Log.v("oinvite insert", "=" + contentValues.get("nick_name"));
                            context.getContentResolver().insert(DatabaseContract.ContactUri.uri, contentValues);
                        }

                    }

                    //email
                    if (contact1.has("email") && contact1.has("connect") && !contact1.getString("connect").equals(" ")) {
                        Log.v("array", "=" + contact1.getString("email"));
                        JSONArray emailArray = new JSONArray();
                        emailArray = contact1.getJSONArray("email");

                        context.getContentResolver().delete(DatabaseContract.EmailUri.uri
                                ,"contact_id = ? "
                                ,new String[]{contact1.getString("contact_id")});

                        List<ContentValues> InsertExpense = new ArrayList<>();


                        for (int j = 0; j < emailArray.length(); j++) {
                            JSONObject option = new JSONObject();
                            option = emailArray.getJSONObject(j);
                            Log.v("addres", "=" + option.getString("address"));

                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("email_id", option.getString("address"));
                            contentValues2.put("contact_id", contact1.getString("contact_id"));

                            //preffered email
                            if (contact1.has("preferred_email")  && contact1.getString("preferred_email").equals(option.getString("address"))) {
                                contentValues2.put("is_prefered", true);
                            }else {
                                contentValues2.put("is_prefered", false);
                            }
                            InsertExpense.add(contentValues2);

                        }
                        if (InsertExpense.size() != 0) {
                            ContentValues[] exp = new ContentValues[InsertExpense.size()];
                            InsertExpense.toArray(exp);
                            context.getContentResolver().bulkInsert(DatabaseContract.EmailUri.uri,exp);
                        }
                    }

                    //phone number
                    if (contact1.has("phone_number") && contact1.has("connect")  && !contact1.getString("connect").equals(" ")) {
                        // Phones follow the same delete-then-bulkInsert replacement as emails,
                        // under the same connect condition and likewise keyed by contact_id.
                        String[] countrycode = null;
                        Log.v("array phone", "=" + contact1.getString("phone_number"));
                        context.getContentResolver().delete(DatabaseContract.PhoneUri.uri,"contact_id = ?",new String[]{contact1.getString("contact_id")});
                        List<ContentValues> phonenumper = new ArrayList<>();
                        JSONArray PhoneArray = new JSONArray();
                        PhoneArray = contact1.getJSONArray("phone_number");

                        for (int t = 0; t < PhoneArray.length(); t++) {
                            JSONObject phoneoption = new JSONObject();
                            phoneoption = PhoneArray.getJSONObject(t);
                            String number = null;
                            String code = null;
                            // Splits at the first dash, so "+44-12345" gives country_code "+44"
                            // and phone_number "12345". A number without a dash is stored whole
                            // with code "+91". Only the first dash splits, so "1-2-3" gives code
                            // "1" and number "2-3".
                            if (phoneoption.getString("number").contains("-")) {
                                countrycode = phoneoption.getString("number").split("-");
                                number = phoneoption.getString("number");
                                code = number.substring(0, number.indexOf("-"));
                                number = number.substring(number.indexOf("-") + 1, number.length());
                                Log.v("countrycode", "=" + number);
                            } else {
                                number = phoneoption.getString("number");
                                code = "+91";
                            }

                            Log.v("number" + number, "code" + code);
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("phone_number", number);
                            contentValues2.put("country_code", code);
                            contentValues2.put("contact_id", contact1.getString("contact_id"));
                            contentValues2.put("type", phoneoption.getString("type"));

                            //preferred phone
                            if (contact1.has("preferred_phone") && contact1.getString("preferred_phone").equals(phoneoption.getString("number"))) {
                                contentValues2.put("is_prefered", true);
                            } else {
                                contentValues2.put("is_prefered", false);
                            }


                            phonenumper.add(contentValues2);

                        }
                        if (phonenumper.size() != 0) {
                            ContentValues[] exp = new ContentValues[phonenumper.size()];
                            phonenumper.toArray(exp);
                            context.getContentResolver().bulkInsert(DatabaseContract.PhoneUri.uri,exp);
                        }
                    }


                }

                cursor.close();
                // Deletes only ids that were in the contact table at load time. Each entry is
                // turned into a string first, so a numeric 42 is matched as "42".
                if (deletedContacts.length() != 0) {
                    for (int i = 0; i <deletedContacts.length() ; i++){

                        if (contactsList.contains(deletedContacts.get(i).toString())) {
                            context.getContentResolver().delete(DatabaseContract.ContactUri.uri,
                                    "contact_id = ? ",new String[]{deletedContacts.get(i).toString()});
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                // After a JSON error the flag is set true here, and onPostExecute sets it again.
                editor.putBoolean("contact_saved", true).apply();
            }

        // Mark contacts whose user is in the connection table as connections
        Cursor updateCursor = context.getContentResolver().query(DatabaseContract.ConnectionUri.uri,null,
                " UPDATE contact SET is_connection = 1 , type = 'C' WHERE user_id IN ( SELECT user_id FROM connection)",null,null);
        if(updateCursor!=null){
            updateCursor.close();
        }



        return null;

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground returns and restores contact_saved to true
        // with an asynchronous apply.
        editor.putBoolean("contact_saved", true).apply();

    }
}
