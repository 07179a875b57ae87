/*
 * Stores one contact's social network ids, email addresses and phone numbers through several
 * providers on a background thread. syncContactInfo snapshots the contact_detail_id of the stored
 * contact information rows and then upserts a single row of social fields. For that contact it
 * replaces the email rows and the phone rows by deleting them and bulk inserting the new ones. At
 * the end it sends a query to the connection provider that flags contacts as connections. Email
 * and phone work happens only when the contact has a non-blank id.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.os.AsyncTask;
import android.util.Log;

import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactInformationUri;
import com.mireno.world.provider.EmailUri;
import com.mireno.world.provider.PhoneUri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to execute tasks of saving contact information to db asynchronously to avoid
 * UI thread blocking
 * 
 */
public class SyncContactInfoTask extends AsyncTask<Void, Void, Void> {

    /**
     * Particulars of the contact
     */
    JSONObject details = new JSONObject();

    /**
     * The activity object in which this class is invoked
     */
    final SplashScreenActivity activity;

    @Override
    protected Void doInBackground(Void... params) {
        return syncContactInfo(params);
    }

    public SyncContactInfoTask(SplashScreenActivity activity, JSONObject detailsIn) {
        this.activity = activity;
        this.details = detailsIn;
    }

    protected Void syncContactInfo(Void... params) {
        ArrayList existingIds = new ArrayList();

        // The cursor may be null; the while condition checks for that, so a missing cursor just
        // leaves existingIds empty.
        Cursor cursor = activity.getContentResolver().query(ContactInformationUri.uri, null,
                        " SELECT _id, contact_detail_id FROM contact_information",
                        null, null);
        existingIds.clear();
        // The cursor is closed as soon as the ids have been read.
        while (cursor != null && cursor.moveToNext()) {
            existingIds.add(cursor.getString(cursor
                            .getColumnIndex("contact_detail_id")));
        }
        if (cursor != null) {
            cursor.close();
        }

        try {

            ContentValues values = new ContentValues();

            // Only the first twitter entry goes into twitter_id; the whole array, as JSON text,
            // goes into twitter_address further down.
            if (details.has("twitter_id")) {
                JSONArray tempTwitters = details.getJSONArray("twitter_id");
                if (tempTwitters.length() != 0) {
                    values.put("twitter_id",
                                    tempTwitters.get(0).toString());
                }
            }

            if (details.has("skype_id")) {
                JSONArray tempSkypes = details.getJSONArray("skype_id");

                if (tempSkypes.length() != 0) {
                    values.put("skype_id", tempSkypes.get(0).toString());

                }
            }

            // skype_user_id keeps the full array text, for example ["a","b"], while skype_id above
            // keeps only "a".
            if (details.has("skype_id")) {
                values.put("skype_user_id", details.getJSONArray("skype_id")
                                .toString());
            }

            // These networks store the raw JSON array text, so a reader must parse the column
            // rather than treat it as a single id.
            if (details.has("googleplus_id")) {
                values.put("googleplus_id",
                                details.getJSONArray("googleplus_id").toString());
            }

            if (details.has("twitter_id")) {
                values.put("twitter_address",
                                details.getJSONArray("twitter_id").toString());
            }

            if (details.has("linkedin_id")) {
                values.put("linkedin_id", details.getJSONArray("linkedin_id")
                                .toString());
            }

            if (details.has("pinterest_id")) {
                values.put("pinterest_id", details
                                .getJSONArray("pinterest_id").toString());
            }

            if (details.has("instagram_id")) {
                values.put("instagram_id", details.getJSONArray("instagram_id")
                                .toString());
            }

            if (details.has("facebook_id")) {
                values.put("facebook_id",
                                details.getJSONArray("facebook_id").toString());
            }

            // values gets contact_detail_id in both branches, so it is never empty from here on,
            // and the size test below passes whenever the id is known.
            if (details.has("contact_detail_id")) {
                values.put("contact_detail_id",
                                details.getString("contact_detail_id"));
            } else {
                values.put("contact_detail_id", "");
            }

            if (details.has("contact_detail_id") && details.getString("contact_detail_id") != null
                            && !details.getString("contact_detail_id").trim().equals("")) {

                // An id missing from the snapshot leads to an insert. The values already contain
                // the id, so the new row can be matched on a later run.
                if (existingIds.contains(details.getString("contact_detail_id")) && values.size() > 0) {

                    Log.v("detail id contact info", "  " + details.getString("contact_detail_id"));

                    activity.getContentResolver().update(ContactInformationUri.uri, values,
                                    "contact_detail_id = ?",
                                    new String[] { details.getString("contact_detail_id") });

                } else {

                    activity.getContentResolver().insert(ContactInformationUri.uri, values);

                }

                if (details.has("email")) {
                    JSONArray emails = new JSONArray();
                    emails = details.getJSONArray("email");

                    // The delete runs before the new rows are built, so the stored emails end up
                    // as exactly the list in the JSON. An empty list leaves the contact with no
                    // emails.
                    activity.getContentResolver().delete(EmailUri.uri,
                                    "contact_id = ? ",
                                    new String[] { details.getString("contact_detail_id") });

                    List<ContentValues> initialValues = new ArrayList<ContentValues>();

                    for (int i = 0; i < emails.length(); i++) {

                        JSONObject email = new JSONObject();
                        email = emails.getJSONObject(i);
                        ContentValues value = new ContentValues();
                        value.put("email_id", email.getString("address"));
                        value.put("mail_id", email.getString("id"));
                        value.put("contact_id", details.getString("contact_detail_id"));

                        // An address is marked preferred only when it equals preferred_email
                        // exactly; all other addresses get false.
                        if (details.has("preferred_email")
                                        && details.getString("preferred_email").equals(
                                                        email.getString("address"))) {
                            value.put("is_prefered", true);

                        } else {
                            value.put("is_prefered", false);
                        }

                        initialValues.add(value);

                    }

                    if (initialValues.size() != 0) {
                        ContentValues[] bulkToInsert;
                        bulkToInsert = new ContentValues[initialValues.size()];
                        initialValues.toArray(bulkToInsert);

                        activity.getContentResolver().bulkInsert(EmailUri.uri,
                                        bulkToInsert);

                    }
                }

                if (details.has("phone_number")) {

                    JSONArray phones = new JSONArray();
                    phones = details.getJSONArray("phone_number");

                    List<ContentValues> initialValues = new ArrayList<ContentValues>();

                    // Phones are replaced the same way as emails: all of the contact's rows are
                    // deleted, then the new list is bulk inserted.
                    activity.getContentResolver().delete(PhoneUri.uri,
                                    "contact_id = ?",
                                    new String[] { details.getString("contact_detail_id") });

                    String phonenumber = "";
                    String countryCode = "";

                    for (int i = 0; i < phones.length(); i++) {

                        JSONObject phone = new JSONObject();
                        phone = phones.getJSONObject(i);

                        try {
                            // A number with no dash gets the fixed country code "91". Otherwise
                            // the text before the first dash becomes the code and the rest becomes
                            // the number. For example, "44-12345" gives code "44" and number
                            // "12345", and "1-2-3" gives code "1" and number "2-3".
                            if (!phone.getString("number").contains("-")) {
                                countryCode = "91";
                                phonenumber = phone.getString("number");

                            } else {

                                String[] tempPhone = phone.getString("number").split("-");
                                String accessCode = phone.getString("number");

                                countryCode = accessCode.substring(0, accessCode.indexOf("-"));
                                phonenumber = accessCode.substring(accessCode.indexOf("-") + 1,
                                                accessCode.length());
                            }
                        } catch (Exception e) {
                            // If "number" is missing, the retry here throws again. The outer
                            // JSONException handler then ends the rest of the sync.
                            e.printStackTrace();
                            countryCode = "91";
                            phonenumber = phone.getString("number");
                        }

                        ContentValues values1 = new ContentValues();
                        values1.put("phone_number", phonenumber);
                        values1.put("country_code", countryCode);
                        values1.put("contact_id", details.getString("contact_detail_id"));
                        values1.put("type", phone.getString("type"));

                        // preferred_phone is compared with the number after the code is split off.
                        // With "44-12345", a preferred_phone of "12345" matches.
                        if (details.has("preferred_phone")
                                        && details.getString("preferred_phone").equals(phonenumber)) {
                            values1.put("is_prefered", true);

                        } else {
                            values1.put("is_prefered", false);
                        }

                        initialValues.add(values1);
                    }

                    if (initialValues.size() != 0) {

                        ContentValues[] bulkToInsert = new ContentValues[initialValues.size()];
                        initialValues.toArray(bulkToInsert);

                        activity.getContentResolver().bulkInsert(PhoneUri.uri,
                                        bulkToInsert);

                    }

                }
            }

        } catch (JSONException e) {
            // Database errors, including a full database, are printed rather than thrown. The
            // connection query below still runs after any of these handlers.
            Log.e("SyncContactInfoTask", "Malformed contact details", e);
        } catch (SQLiteFullException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This query runs whatever the outcome of the block above. It hands the connection
        // provider text that sets is_connection and type for contacts whose user_id appears in
        // connection.
        cursor = activity.getContentResolver().query(ConnectionUri.uri, null,
                        " UPDATE contact SET is_connection = 1 , type = 'C' WHERE user_id IN ( SELECT user_id FROM connection)",
                        null, null);
        cursor.close();
        return null;
    }

}
