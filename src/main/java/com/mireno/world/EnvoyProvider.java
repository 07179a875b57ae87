/*
 * Exposes one SQLite database, opened through DatabaseHelper, as a content provider whose URI
 * paths name tables. The UriMatcher maps each path under the authority to a numeric code, and
 * insert, bulkInsert, delete and update switch on that code to pick the table name. Query instead
 * runs whatever SQL arrives in the selection argument, and update does the same when it gets no
 * values. All methods share the single writable connection opened in onCreate, and each write
 * calls notifyChange so cursors returned by query on the same table URI are told to reload.
 */
package com.mireno.world;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class EnvoyProvider extends ContentProvider {

	private DatabaseHelper dbHelper;
	/**
	 * The one connection opened in onCreate and used by every other method; nothing here closes
	 * it, so it lives as long as the provider instance.
	 */
	private SQLiteDatabase database;

	/**
	 * The static block reads this when the class loads, so assigning a new value later does not
	 * change which URIs the matcher accepts.
	 */
	public static String authority = "com.mireno.world.EnvoyProvider";

	/**
	 * Codes start at 102 and reappear as plain numbers in the case labels of each write method, so
	 * adding a table means registering a path here and adding the same code to every switch that
	 * should accept it.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(authority, "club", 102);
		uriMatcher.addURI(authority, "connection", 103);
		uriMatcher.addURI(authority, "contact", 104);
		uriMatcher.addURI(authority, "contact_network", 105);
		uriMatcher.addURI(authority, "education", 106);
		uriMatcher.addURI(authority, "email", 107);
		uriMatcher.addURI(authority, "experience", 108);
		uriMatcher.addURI(authority, "interest", 109);
		uriMatcher.addURI(authority, "language", 110);
		uriMatcher.addURI(authority, "network", 111);
		uriMatcher.addURI(authority, "personal", 112);
		uriMatcher.addURI(authority, "phone", 113);
		uriMatcher.addURI(authority, "profile", 114);
		uriMatcher.addURI(authority, "connection_request", 115);
		uriMatcher.addURI(authority, "snapshot", 116);
		uriMatcher.addURI(authority, "country", 117);
		uriMatcher.addURI(authority, "gender", 118);
		uriMatcher.addURI(authority, "marital_status", 119);
		uriMatcher.addURI(authority, "all_languages", 120);
		uriMatcher.addURI(authority, "additional_information", 121);
        uriMatcher.addURI(authority, "additional_information", 121);
        uriMatcher.addURI(authority, "contact_information", 122);
		uriMatcher.addURI(authority, "fusion_request", 123);
		uriMatcher.addURI(authority, "post_type", 124);
		uriMatcher.addURI(authority, "profile_visibility", 125);
		uriMatcher.addURI(authority, "filter", 126);
		uriMatcher.addURI(authority, "community", 127);
		uriMatcher.addURI(authority, "language_proficiency", 128);
        uriMatcher.addURI(authority, "time_zone", 129);
        uriMatcher.addURI(authority, "myworldpost", 130);
	}

	/**
	 * Opening the writable database here creates or upgrades it through DatabaseHelper before any
	 * call arrives; returning true tells the system the provider loaded.
	 */
	@Override
	public boolean onCreate() {

		dbHelper = new DatabaseHelper(getContext());

		database = dbHelper.getWritableDatabase();

		return true;
	}

	/**
	 * The uri is not matched against any table, projection and sortOrder are ignored, and any path
	 * under the authority runs the same way; the uri only decides which notifications this cursor
	 * listens to.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// the selection argument carries the complete SQL statement
		Cursor cursor = database.rawQuery(selection, selectionArgs);
		// Runs the statement now, as Android's ContentResolver.query does with getCount() before
		// returning: the app also sends DELETE statements this way (DeleteNonConnectedContactsTask).
		cursor.getCount();

		// The cursor observes this URI and its descendants, so the uri/number notifications sent
		// by the write methods also reach it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;

	}

	/**
	 * No MIME types are reported; every URI yields null.
	 */
	@Override
	public String getType(Uri uri) {

		return null;
	}

	/**
	 * Adds one row to the table named by the URI path and returns the URI with the new row id
	 * appended, so a row given id 7 in contact comes back as .../contact/7.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {

		long id = 0;

		switch (uriMatcher.match(uri)) {
		case 102:

			// insertOrThrow raises SQLException on a constraint failure instead of returning -1,
			// so a returned id is a real row id.
			id = database.insertOrThrow("club", null, contentValues);

			break;
		case 103:

			id = database.insertOrThrow("connection", null, contentValues);
			break;
		case 104:

			id = database.insertOrThrow("contact", null, contentValues);

			break;
		case 105:

			id = database.insertOrThrow("contact_network", null, contentValues);

			break;
		case 106:

			id = database.insertOrThrow("education", null, contentValues);

			break;
		case 107:

			id = database.insertOrThrow("email", null, contentValues);

			break;
		case 108:

			id = database.insertOrThrow("experience", null, contentValues);

			break;
		case 109:

			id = database.insertOrThrow("interest", null, contentValues);

			break;
		case 110:

			id = database.insertOrThrow("language", null, contentValues);

			break;
		case 111:

			id = database.insertOrThrow("network", null, contentValues);

			break;
		case 112:

			id = database.insertOrThrow("personal", null, contentValues);

			break;
		case 113:

			id = database.insertOrThrow("phone", null, contentValues);

			break;
		case 114:

			id = database.insertOrThrow("profile", null, contentValues);

			break;
		case 115:

			id = database.insertOrThrow("connection_request", null, contentValues);

			break;
		case 116:

			id = database.insertOrThrow("snapshot", null, contentValues);

			break;
		case 117:

			id = database.insertOrThrow("country", null, contentValues);

			break;
		case 118:

			id = database.insertOrThrow("gender", null, contentValues);

			break;
		case 119:

			id = database.insertOrThrow("marital_status", null, contentValues);

			break;
		case 120:

			id = database.insertOrThrow("all_languages", null, contentValues);

			break;
		case 121:

			id = database.insertOrThrow("additional_information", null, contentValues);

			break;
		case 122:

			id = database.insertOrThrow("contact_information", null, contentValues);

			break;
		case 123:

			id = database.insertOrThrow("fusion_request", null, contentValues);

			break;
		case 124:

			id = database.insertOrThrow("post_type", null, contentValues);

			break;
		case 125:

			id = database.insertOrThrow("profile_visibility", null, contentValues);

			break;

		case 126:

			id = database.insertOrThrow("filter", null, contentValues);

			break;

		case 127:

			id = database.insertOrThrow("community", null, contentValues);

			break;

		case 128:

			id = database.insertOrThrow("language_proficiency", null, contentValues);

			break;
        case 129:

            id = database.insertOrThrow("time_zone", null, contentValues);

            break;
        case 130:

            id = database.insertOrThrow("myworldpost", null, contentValues);

            break;


		// Unmatched paths fail before anything is written or notified.
		default:
			throw new IllegalArgumentException("Unknown URI : " + uri);
		}

		// Notifying uri/id rather than uri still reaches cursors watching the table URI, since
		// those observe descendants.
		Uri newUri = ContentUris.withAppendedId(uri, id);
		getContext().getContentResolver().notifyChange(newUri, null);
		return newUri;
	}

	/**
	 * Inserts all rows in one transaction, so either every row is kept or none is. Only 13 of the
	 * paths are accepted here; any other path throws on the first row and the transaction is
	 * rolled back.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

		database.beginTransaction();

		try {

			// A null array throws here, inside the try, so the finally still ends the open
			// transaction.
			int len = values.length;

			long id = 0;

			for (int i = 0; i < len; i++) {

				ContentValues contentValues = values[i];

				// The match is repeated for every row although the uri does not change, so every
				// row goes to the same table.
				switch (uriMatcher.match(uri)) {

				case 103:

					id = database.insertOrThrow("connection", null, contentValues);
					break;
				case 104:

					id = database.insertOrThrow("contact", null, contentValues);

					break;
				case 105:

					id = database.insertOrThrow("contact_network", null, contentValues);

					break;
				case 107:

					id = database.insertOrThrow("email", null, contentValues);

					break;
				case 113:

					id = database.insertOrThrow("phone", null, contentValues);

					break;
				case 115:

					id = database.insertOrThrow("connection_request", null, contentValues);

					break;
				case 123:

					id = database.insertOrThrow("fusion_request", null, contentValues);

					break;
				case 124:

					id = database.insertOrThrow("post_type", null, contentValues);

					break;
				case 125:

					id = database.insertOrThrow("profile_visibility", null, contentValues);

					break;

				case 127:

					id = database.insertOrThrow("community", null, contentValues);

					break;

				case 128:

					id = database.insertOrThrow("language_proficiency", null, contentValues);

					break;
                case 129:

                    id = database.insertOrThrow("time_zone", null, contentValues);

                    break;
                case 130:

                    id = database.insertOrThrow("myworldpost", null, contentValues);

                    break;

				default:
					throw new IllegalArgumentException("Unknow URI : " + uri);
				}

				// Any exception thrown in the loop skips setTransactionSuccessful, so
				// endTransaction in the finally discards every row inserted so far.
				if (id <= 0) {
					throw new SQLException("Failed to insert row into " + uri);
				}

			}

			// Reached only when every row went in; an empty array reaches here at once, leaving id
			// at 0, so the method notifies uri/0 and returns 0.
			database.setTransactionSuccessful();

			// A single change is sent for the whole batch, carrying the id of the last inserted
			// row.
			Uri newUri = ContentUris.withAppendedId(uri, id);
			getContext().getContentResolver().notifyChange(newUri, null);
			// Returns the count of values passed in, which equals the rows written, since a failed
			// row throws rather than being skipped.
			return values.length;

		} finally {
			// Commits when the transaction was marked successful and rolls back otherwise.
			database.endTransaction();
		}

	}

	/**
	 * Deletes rows matching selection from the table named by the path and returns how many went;
	 * a null selection removes every row, and a path matching no code deletes nothing and returns
	 * 0 while still sending a notification.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int deletedItem = 0;

		switch (uriMatcher.match(uri)) {
		case 102:

			deletedItem = database.delete("club", selection, selectionArgs);

			break;
		case 103:

			deletedItem = database.delete("connection", selection, selectionArgs);
			break;
		case 104:

			deletedItem = database.delete("contact", selection, selectionArgs);

			break;
		case 105:

			deletedItem = database.delete("contact_network", selection, selectionArgs);

			break;
		case 106:

			deletedItem = database.delete("education", selection, selectionArgs);

			break;
		case 107:

			deletedItem = database.delete("email", selection, selectionArgs);

			break;
		case 108:

			deletedItem = database.delete("experience", selection, selectionArgs);

			break;
		case 109:

			deletedItem = database.delete("interest", selection, selectionArgs);

			break;
		case 110:

			deletedItem = database.delete("language", selection, selectionArgs);

			break;
		case 111:

			deletedItem = database.delete("network", selection, selectionArgs);

			break;
		case 112:

			deletedItem = database.delete("personal", selection, selectionArgs);

			break;
		case 113:

			deletedItem = database.delete("phone", selection, selectionArgs);

			break;
		case 114:

			deletedItem = database.delete("profile", selection, selectionArgs);

			break;
		case 115:

			deletedItem = database.delete("connection_request", selection, selectionArgs);

			break;
		case 116:

			deletedItem = database.delete("snapshot", selection, selectionArgs);

			break;
		case 117:

			deletedItem = database.delete("country", selection, selectionArgs);

			break;
		case 118:

			deletedItem = database.delete("gender", selection, selectionArgs);

			break;
		case 119:

			deletedItem = database.delete("marital_status", selection, selectionArgs);

			break;
		case 120:

			deletedItem = database.delete("all_languages", selection, selectionArgs);

			break;
		case 121:

			deletedItem = database.delete("additional_information", selection, selectionArgs);

			break;
		case 122:

			deletedItem = database.delete("contact_information", selection, selectionArgs);

			break;
		case 123:

			deletedItem = database.delete("fusion_request", selection, selectionArgs);

			break;
		case 124:

			deletedItem = database.delete("post_type", selection, selectionArgs);

			break;
		case 125:

			deletedItem = database.delete("profile_visibility", selection, selectionArgs);

			break;
		case 126:

			deletedItem = database.delete("filter", selection, selectionArgs);

			break;

		case 127:

			deletedItem = database.delete("community", selection, selectionArgs);

			break;

		case 128:
			deletedItem = database.delete("language_proficiency", selection, selectionArgs);

			break;
        case 129:
            deletedItem = database.delete("time_zone", selection, selectionArgs);

            break;
        case 130:
            deletedItem = database.delete("myworldpost", selection, selectionArgs);

            break;

		}

		// The appended number is the count of deleted rows, not a row id: removing 3 rows from
		// email notifies .../email/3, which still reaches cursors on .../email.
		Uri newUri = ContentUris.withAppendedId(uri, deletedItem);
		getContext().getContentResolver().notifyChange(newUri, null);
		return deletedItem;
	}

	/**
	 * Has two modes, chosen by whether contentValues holds anything: an empty set runs selection
	 * as a complete SQL statement and returns 0, while a non-empty set updates the table named by
	 * the path and returns the count of rows changed. A null contentValues throws at the size
	 * check.
	 */
	@Override
	public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {

		int updatedItem = 0;

		if (contentValues.size() == 0) {

			// no values: the selection is a raw SQL statement, its ? placeholders bound to selectionArgs
			database.execSQL(selection, selectionArgs == null ? new Object[0] : selectionArgs);

			// execSQL reports no row count, so the plain uri is notified and updatedItem stays 0.
			getContext().getContentResolver().notifyChange(uri, null);

		} else {

			// A path matching no code leaves updatedItem at 0 while the notification below still
			// goes out.
			switch (uriMatcher.match(uri)) {
			case 102:

				updatedItem = database.update("club", contentValues, selection, selectionArgs);

				break;
			case 103:

				updatedItem = database.update("connection", contentValues, selection, selectionArgs);
				break;
			case 104:

				updatedItem = database.update("contact", contentValues, selection, selectionArgs);

				break;
			case 105:

				updatedItem = database.update("contact_network", contentValues, selection, selectionArgs);

				break;
			case 106:

				updatedItem = database.update("education", contentValues, selection, selectionArgs);

				break;
			case 107:

				updatedItem = database.update("email", contentValues, selection, selectionArgs);

				break;
			case 108:

				updatedItem = database.update("experience", contentValues, selection, selectionArgs);

				break;
			case 109:

				updatedItem = database.update("interest", contentValues, selection, selectionArgs);

				break;
			case 110:

				updatedItem = database.update("language", contentValues, selection, selectionArgs);

				break;
			case 111:

				updatedItem = database.update("network", contentValues, selection, selectionArgs);

				break;
			case 112:

				updatedItem = database.update("personal", contentValues, selection, selectionArgs);

				break;
			case 113:

				updatedItem = database.update("phone", contentValues, selection, selectionArgs);

				break;
			case 114:

				updatedItem = database.update("profile", contentValues, selection, selectionArgs);

				break;
			case 115:

				updatedItem = database.update("connection_request", contentValues, selection, selectionArgs);

				break;
			case 116:

				updatedItem = database.update("snapshot", contentValues, selection, selectionArgs);

				break;
			case 117:

				updatedItem = database.update("country", contentValues, selection, selectionArgs);

				break;
			case 118:

				updatedItem = database.update("gender", contentValues, selection, selectionArgs);

				break;
			case 119:

				updatedItem = database.update("marital_status", contentValues, selection, selectionArgs);

				break;
			case 120:

				updatedItem = database.update("all_languages", contentValues, selection, selectionArgs);

				break;
			case 121:

				updatedItem = database.update("additional_information", contentValues, selection, selectionArgs);

				break;
			case 122:

				updatedItem = database.update("contact_information", contentValues, selection, selectionArgs);

				break;
			case 123:

				updatedItem = database.update("fusion_request", contentValues, selection, selectionArgs);

				break;
			case 124:

				updatedItem = database.update("post_type", contentValues, selection, selectionArgs);

				break;
			case 125:

				updatedItem = database.update("profile_visibility", contentValues, selection, selectionArgs);

				break;
			case 126:

				updatedItem = database.update("filter", contentValues, selection, selectionArgs);

				break;
			case 127:

				updatedItem = database.update("community", contentValues, selection, selectionArgs);

				break;
			case 128:

				updatedItem = database.update("language_proficiency", contentValues, selection, selectionArgs);

				break;
            case 129:

                updatedItem = database.update("time_zone", contentValues, selection, selectionArgs);

                break;
            case 130:

                updatedItem = database.update("myworldpost", contentValues, selection, selectionArgs);

                break;

			}

			// As in delete, the appended number is the count of updated rows, so two rows changed
			// in profile notify .../profile/2.
			Uri newUri = ContentUris.withAppendedId(uri, updatedItem);
			getContext().getContentResolver().notifyChange(newUri, null);
		}

		return updatedItem;
	}
}
