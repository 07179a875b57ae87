/*
 * Copies a JSON array of contact records into the local contact, connection, email and phone
 * providers off the UI thread, then makes the activity reload. syncContacts first reads the ids
 * already stored in each table into lists, and these decide per item whether a row is updated or
 * inserted. An item's connect value picks its path: a single space writes a connection row, and
 * anything else writes a contact row. Items with another connect and a contact_id also replace
 * their email and phone rows. Finally it sends a connection-marking statement and posts
 * SyncDoneRunnable.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsSyncTask extends AsyncTask<Void, Void, Void>
{
	/**
	 * Runs on the AsyncTask worker thread; all provider reads and writes happen here, and the UI
	 * work is posted from inside syncContacts.
	 */
	protected Void doInBackground(Void... params)
	{
		syncContacts();
		return null;
	}

	/**
	 * Its content resolver serves every query and write, and its contactId field is set during the
	 * loop.
	 */
	final PublicProfileActivity activity;
	/**
	 * The constructor replaces this empty array with the one to sync; each element must be a JSON
	 * object, or getJSONObject throws and ends the loop.
	 */
	JSONArray jsonArray	=	new JSONArray();

	public ContactsSyncTask(PublicProfileActivity activity, JSONArray jsonArrayObject)
	{
		this.activity	=	activity;
		this.jsonArray	=	jsonArrayObject;
	}

	/**
	 * Always returns null; its effect is the provider writes plus the UI callback at the end,
	 * which runs even when a JSONException stops the loop early.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Void syncContacts(Void...voids)
	{
		Cursor connectionCursor = null;
		Cursor c = null;
		Cursor emailCursor	=	null;
		Cursor phoneCursor 	= 	null;
		// These lists are filled once, before the loop, and are not added to when rows are
		// inserted. So two items with the same new contact_id in one array both take the insert
		// path.
		ArrayList<String> cId	=	new ArrayList<String>();
		ArrayList<String> uId	=	new ArrayList<String>();
		ArrayList<String> emailId = new ArrayList<String>();
		ArrayList<String> number = new ArrayList<String>();
		ArrayList<String> connectionCId = new ArrayList<String>();
		// Cursor c stays open through the loop and is closed after it, or in the catch block; the
		// SQL text is passed as the selection argument.
		c 			=	 activity.getContentResolver().query(DatabaseContract.ContactUri.uri, null, "SELECT _id , contact_id , user_id FROM contact", null, null);
		cId.clear();
		uId.clear();

		// A null cursor leaves cId and uId empty, so every contact item is inserted rather than
		// updated.
		while ((c != null) && c.moveToNext())
		{
			String contctId = c.getString(c.getColumnIndex("contact_id"));
			cId.add(contctId);
			String userId	=	c.getString(c.getColumnIndex("user_id"));
			uId.add(userId);
		}

		// Collects the user_id values already in the connection table; they decide update versus
		// insert for connection items.
		connectionCursor 		= 	activity.getContentResolver().query(DatabaseContract.ConnectionUri.uri, null, " SELECT _id , user_id FROM connection", null, null);
		connectionCId.clear();

		while((connectionCursor != null) && (connectionCursor.moveToNext()))
		{
			String connUserid	=	connectionCursor.getString(connectionCursor.getColumnIndex("user_id"));
			connectionCId.add(connUserid);
		}
		connectionCursor.close();

		// Collects the contact_id of each stored email row; a contact found here has its emails
		// deleted before the new ones are bulk inserted.
		emailCursor	=	 activity.getContentResolver().query(DatabaseContract.EmailUri.uri, null, " SELECT _id , contact_id FROM email", null, null);
		emailId.clear();

		while ((emailCursor != null) && emailCursor.moveToNext())
		{
			String emailids = 	emailCursor.getString(emailCursor.getColumnIndex("contact_id"));
			emailId.add(emailids);
		}
		emailCursor.close();

		// Same snapshot as for email, taken from the stored phone rows.
		phoneCursor 	=	activity.getContentResolver().query(DatabaseContract.PhoneUri.uri, null, " SELECT _id , contact_id FROM phone", null, null);
		number.clear();

		while ((phoneCursor != null) && phoneCursor.moveToNext())
		{
			String numbers = 	phoneCursor.getString(phoneCursor.getColumnIndex("contact_id"));
			number.add(numbers);
		}
		phoneCursor.close();

		// A JSONException from any item stops the loop; writes for items already processed stay in
		// place.
		try
		{
			// These locals are declared once and keep the previous item's values, but each is
			// reassigned before it is put, so no value from an earlier item reaches a
			// ContentValues.
			String firstname 		= 	"";
			String middlename 		= 	"";
			String lastname 		= 	"";
			String title		 	= 	"";
			String nickname			=	"";
			String twitter			=	"";
			String skypeId			=	"";
			String street_1			=	"";
			String street_2			=	"";
			String street_3			=	"";
			String city				=	"";
			String state			=	"";
			String country_id		=	"";
			String country_Name		=	"";
			String postalcode		=	"";
			String company_name		=	"";
			String profileImage		=	"";
			String note				=	"";
			String contactId		=	"";
			String userId			=	"";
			String contactType		=	"";
			boolean isConnection	=	false;
			JSONObject contactObject = new JSONObject();

			for(int i=0; i<jsonArray.length(); i++) 
			{
				contactObject	=	new JSONObject();

				// New for each item, so only keys present in this item are written; on update,
				// columns the item lacks keep their stored values.
				ContentValues contactContent = new ContentValues();
				ContentValues connectionContentValues	=	new ContentValues();
				JSONObject objItm			=  		jsonArray.getJSONObject(i);
				// Each has check guards an optional key; getString coerces non-string JSON values
				// to text.
				if(objItm.has("first_name"))
				{
					firstname 	= 	objItm.getString("first_name");
					contactContent.put("first_name", firstname);
				}
				if(objItm.has("middle_name"))
				{
					middlename 	= 	objItm.getString("middle_name");
					contactContent.put("middle_name", middlename);
				}
				if(objItm.has("last_name"))
				{
					lastname 	= 	objItm.getString("last_name");
					contactContent.put("last_name", lastname);
				}
				if(objItm.has("title"))
				{
					title 		= 	objItm.getString("title");
					contactContent.put("title", title);
				}
				if(objItm.has("nick_name"))
				{
					nickname 		= 	objItm.getString("nick_name");
					contactContent.put("nick_name", nickname) ;
				}
				if(objItm.has("twitter_address"))
				{
					twitter			=	objItm.getString("twitter_address");
					// The JSON key twitter_address is stored under the column twitter; likewise
					// street_n becomes address_line_n below.
					contactContent.put("twitter", twitter);
				}
				if(objItm.has("skype_id"))
				{
					skypeId			=	objItm.getString("skype_id");
					contactContent.put("skype_id", skypeId);
				}
				if(objItm.has("street_1"))
				{
					street_1		=	objItm.getString("street_1");
					contactContent.put("address_line_1",street_1);
				}
				if(objItm.has("street_2"))
				{
					street_2		=	objItm.getString("street_2");
					contactContent.put("address_line_2", street_2);
				}
				if(objItm.has("street_3"))
				{
					street_3		=	objItm.getString("street_3");
					contactContent.put("address_line_3", street_3);
				}
				if(objItm.has("city"))
				{
					city			=	objItm.getString("city");
					contactContent.put("city", city);
				}
				if(objItm.has("state"))
				{
					state			=	objItm.getString("state");
					contactContent.put("state",state);
				}
				if(objItm.has("postal_code"))
				{
					postalcode		=	objItm.getString("postal_code");
					contactContent.put("postal_code", postalcode);
				}
				// These checks put keys already set above with the same values, so they leave
				// contactContent unchanged.
				if(objItm.has("twitter_address"))
				{
					twitter			=	objItm.getString("twitter_address");
					contactContent.put("twitter", twitter);
				}
				if(objItm.has("skype_id"))
				{
					skypeId			=	objItm.getString("skype_id");
					contactContent.put("skype_id", skypeId);
				}
				if(objItm.has("street_1"))
				{
					street_1		=	objItm.getString("street_1");
					contactContent.put("address_line_1",street_1);
				}
				if(objItm.has("street_2"))
				{
					street_2		=	objItm.getString("street_2");
					contactContent.put("address_line_2", street_2);
				}
				if(objItm.has("street_3"))
				{
					street_3		=	objItm.getString("street_3");
					contactContent.put("address_line_3", street_3);
				}
				if(objItm.has("city"))
				{
					city			=	objItm.getString("city");
					contactContent.put("city", city);
				}
				if(objItm.has("state"))
				{
					state			=	objItm.getString("state");
					contactContent.put("state",state);
				}
				if(objItm.has("postal_code"))
				{
					postalcode		=	objItm.getString("postal_code");
					contactContent.put("postal_code", postalcode);
				}

				if(objItm.has("country_id"))
				{
					country_id		=	objItm.getString("country_id");
					contactContent.put("country_id", country_id);
				}

				if(objItm.has("country_name"))
				{
					country_Name	=   objItm.getString("country_name");
					contactContent.put("country_name", country_Name);
				}

				if(objItm.has("note"))
				{
					note			=	objItm.getString("note");
					contactContent.put("note", note);
				}
				if(objItm.has("photo_id"))
				{
					profileImage	=	objItm.getString("photo_id");
					// photo_id is stored in the column photo.
					contactContent.put("photo", profileImage);
				}
				if(objItm.has("contact_id"))
				{
					contactId 		= 	objItm.getString("contact_id");
					// Each item with a contact_id overwrites activity.contactId, so after the loop
					// it holds the last such value; SyncDoneRunnable loads the note only when it
					// is non-null.
					activity.contactId	=	contactId;
					contactContent.put("contact_id", contactId);
				}
				if(objItm.has("company_name"))
				{
					company_name    =	objItm.getString("company_name");
					contactContent.put("company_name", company_name);
				}

				// Connection values are built only for items whose connect is exactly a single
				// space and that carry user_id; the contact id goes into connection_contact_id.
				if(objItm.has("connect") && objItm.getString("connect").equals(" ") && objItm.has("user_id"))
				{
					if(objItm.has("contact_id"))
						connectionContentValues.put("connection_contact_id", objItm.getString("contact_id"));

					if(objItm.has("photo_id"))
						connectionContentValues.put("photo", objItm.getString("photo_id"));

					if(objItm.has("country_id"))
						connectionContentValues.put("country_id", objItm.getString("country_id"));

					if(objItm.has("country_name"))
						connectionContentValues.put("country_name", objItm.getString("country_name"));

					if(objItm.has("last_name"))
						connectionContentValues.put("last_name", objItm.getString("last_name"));

					if(objItm.has("title"))
						connectionContentValues.put("title", objItm.getString("title"));

					if(objItm.has("first_name"))
						connectionContentValues.put("first_name", objItm.getString("first_name"));

					userId	=	objItm.getString("user_id");
					connectionContentValues.put("user_id", userId);
				}


				// Classifies the item. A single-space connect with user_id gives type C and
				// is_connection true. "C" with user_id gives type E and is_connection false.
				// Anything else, including a missing user_id, gives type N and no user_id column.
				// Example: {connect:"C", user_id:"7"} stores user_id 7 and type E.
				if(objItm.has("connect") && objItm.getString("connect").equals(" ") && objItm.has("user_id"))
				{

					userId	=	objItm.getString("user_id");
					contactContent.put("user_id", userId);
					contactType	=	"C";
					isConnection =	true;
					contactContent.put("type", contactType);
					contactContent.put("is_connection", isConnection);
					// invited_connected is stored under reqested_or_invited_count.
					if(objItm.has("invited_connected"))
						contactContent.put("reqested_or_invited_count",objItm.getString("invited_connected"));
				}
				else if(objItm.has("connect") && objItm.getString("connect").equals("C") && objItm.has("user_id"))
				{

					userId	=	objItm.getString("user_id");
					contactContent.put("user_id", userId);
					contactType	=	"E";
					isConnection =	false;
					contactContent.put("type", contactType);
					contactContent.put("is_connection", isConnection);
					if(objItm.has("invited_connected"))
						contactContent.put("reqested_or_invited_count",objItm.getString("invited_connected"));
				}
				else
				{
					contactType	=	"N";
					isConnection =	false;
					contactContent.put("type",contactType);
					contactContent.put("is_connection", isConnection);
				}

				// For a single-space connect only the connection table is written; no contact row
				// is inserted or updated for that item.
				if(objItm.has("connect") && objItm.getString("connect").equals(" ") && objItm.has("user_id"))
				{
					// Matches against the user_id snapshot taken before the loop.
					if(connectionCId.contains(objItm.getString("user_id")))
					{
						activity.getContentResolver().update(DatabaseContract.ConnectionUri.uri,connectionContentValues, "user_id = ? ", new String[]{objItm.getString("user_id")});
					}
					else
					{
						activity.getContentResolver().insert(DatabaseContract.ConnectionUri.uri,connectionContentValues);

					}
				}
				else if(objItm.has("connect") && objItm.getString("connect").equals("C") && objItm.has("user_id"))
				{
					// contact_id is read here without a has check, so a "C" item lacking it throws
					// JSONException and ends the loop through the catch.
					if(cId.contains(objItm.getString("contact_id")))
					{
						activity.getContentResolver().update(DatabaseContract.ContactUri.uri,contactContent, "contact_id = ? ", new String[]{objItm.getString("contact_id")});
					}
					else
					{
						activity.getContentResolver().insert(DatabaseContract.ContactUri.uri,contactContent);
					}
				}
				else
				{
					// An item without contact_id is inserted as a new contact.
					if(objItm.has("contact_id") && cId.contains(objItm.getString("contact_id")))
					{
						activity.getContentResolver().update(DatabaseContract.ContactUri.uri,contactContent, "contact_id = ? ", new String[]{objItm.getString("contact_id")});
					}
					else
					{
						activity.getContentResolver().insert(DatabaseContract.ContactUri.uri,contactContent);
					}
				}

				// Email rows are written only when connect is present and not a single space and
				// contact_id exists, so connection items never touch the email table.
				if(objItm.has("email") && objItm.has("connect"))
				{
					if(!objItm.getString("connect").equals(" ") && objItm.has("contact_id"))
					{
						JSONArray emailObjArr 	= 	new JSONArray();
						JSONObject emailObj		=	new JSONObject();
						emailObjArr				=	objItm.getJSONArray("email");

						List newlist = new ArrayList();
						for(int j = 0; j < emailObjArr.length(); j++)
						{
							emailObj 	= 	new JSONObject();
							emailObj	=	emailObjArr.getJSONObject(j);
							ContentValues cv 	= 	new ContentValues();
							// Each email element must have an address key; is_prefered is true
							// only when it equals preferred_email exactly, case included.
							cv.put("email_id", emailObj.getString("address"));
							cv.put("contact_id",objItm.getString("contact_id"));
							if(objItm.has("preferred_email") && objItm.getString("preferred_email").equals(emailObj.getString("address")))
								cv.put("is_prefered",true);
							else
								cv.put("is_prefered",false);

							newlist.add(cv);
						}
						// Stored addresses of a contact seen in the scan are replaced, not added to.
						if(emailId.contains(objItm.getString("contact_id")))
							activity.getContentResolver().delete(DatabaseContract.EmailUri.uri, "contact_id = ? ", new String[]{objItm.getString("contact_id")});
						// With an empty email array the delete above still runs for a known
						// contact, so its stored emails are cleared and none are inserted.
						if(newlist.size() != 0)
						{
							ContentValues[] mContentValues = new ContentValues[newlist.size()];
							newlist.toArray(mContentValues);
							activity.getContentResolver().bulkInsert(DatabaseContract.EmailUri.uri, mContentValues);
						}
					}
				}

				// Phone rows follow the same conditions and the same delete-then-insert order as
				// email rows.
				if(objItm.has("phone_number") && objItm.has("connect"))
				{
					if(!objItm.getString("connect").equals(" ") && objItm.has("contact_id"))
					{
						List newphoneNumberlist = new ArrayList();
						JSONArray phoneObjArr 	= 	new JSONArray();
						JSONObject phoneObj		=	new JSONObject();
						phoneObjArr				=	objItm.getJSONArray("phone_number");
						for(int j = 0; j < phoneObjArr.length(); j++)
						{
							phoneObj 	= 	new JSONObject();
							phoneObj	=	phoneObjArr.getJSONObject(j);
							String phonenumber = "";
							String code	=	"";

							ContentValues cv 	= 	new ContentValues();
							// With a dash, "44-12345" gives code "44" and number "12345".
							// "1-800-555" gives code "1" and number "800-555". "44-" gives code
							// "44" and an empty number.
							if(phoneObj.getString("number").contains("-"))
							{
								String[] phone	=	phoneObj.getString("number").split("-", 2);
								if(phone.length > 1)
								{
									code 		= 	phone[0];
									phonenumber = 	phone[1];
								}
							}
							else
							{
								// A number without a dash is stored whole with the fixed code 91;
								// "12345" gives code "91" and number "12345".
								phonenumber = phoneObj.getString("number");
								code		=	"91";
							}

							cv.put("phone_number", phonenumber);
							cv.put("country_code", code);
							cv.put("contact_id",objItm.getString("contact_id"));
							// Each phone element must have number and type keys, or getString
							// throws and ends the loop.
							cv.put("type", phoneObj.getString("type"));

							// preferred_phone is compared with the raw number, dash included, so
							// "44-12345" matches a preferred_phone of "44-12345" but not "12345".
							if(objItm.has("preferred_phone") && objItm.getString("preferred_phone").equals(phoneObj.getString("number")))
								cv.put("is_prefered",true);
							else
								cv.put("is_prefered",false);
							newphoneNumberlist.add(cv);
						}
						// Deletes only when the contact had phone rows at snapshot time;
						// bulkInsert then adds the new list.
						if(number.contains(objItm.getString("contact_id")))
							activity.getContentResolver().delete(DatabaseContract.PhoneUri.uri, "contact_id = ? ", new String[]{objItm.getString("contact_id")});
						if(newphoneNumberlist.size() != 0)
						{
							ContentValues[] mContentValues = new ContentValues[newphoneNumberlist.size()];
							newphoneNumberlist.toArray(mContentValues);
							activity.getContentResolver().bulkInsert(DatabaseContract.PhoneUri.uri, mContentValues);
						}
					}
				}
			}
			// Closes the contact cursor opened before the loop; the other three cursors were
			// closed right after their reads.
			c.close();
		}
		catch(JSONException e)
		{
			// c is also closed on the JSON error path; execution then goes on to the statement and
			// the UI callback below.
			if(c != null)
				c.close();
			e.printStackTrace();
		}

		// The selection text sets is_connection to 1 and type to 'C' on contacts whose user_id is
		// in the connection table; the returned cursor is only closed.
		Cursor cons  = activity.getContentResolver().query(DatabaseContract.ConnectionUri.uri, null, " UPDATE contact SET is_connection = 1 , type = 'C' WHERE user_id IN ( SELECT user_id FROM connection)", null, null);

		if(cons != null)
			cons.close();

		// Posts SyncDoneRunnable so the activity reloads on the UI thread after all writes above
		// have been issued.
		activity.runOnUiThread(new SyncDoneRunnable(this));
		return null;
	}
}
