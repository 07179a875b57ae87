/*
 * Exercises the app's content provider through the application's ContentResolver, with ClubUri as
 * the target, and runs DatabaseHelper's upgrade directly on a database built by hand. The tests
 * fix the provider's calling convention. Query takes a whole SELECT statement as its selection,
 * along with bind arguments. Update with empty values runs the statement passed as the selection.
 * Delete takes a plain WHERE clause. The upgrade test builds version 9's tables in a separate file
 * named for that version, so it never opens the app's own database.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mireno.world.provider.ClubUri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The content provider from the manifest stores, replaces, returns and deletes rows. */
public class EnvoyProviderTest extends AppTestBase {

    @Test
    public void clubRowsAreStoredReplacedAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("club_name", "Chess club");
        values.put("contact_detail_id", "7");
        // The first insert stores the chess club for contact_detail_id 7.
        resolver.insert(ClubUri.uri, values);
        values.put("club_name", "Rowing club");
        // This second insert reuses contact_detail_id 7, so the count below expects it to replace
        // the first row, not add a second.
        resolver.insert(ClubUri.uri, values);

        // The selection is a full SELECT statement with a "?" placeholder, not a WHERE fragment.
        String sql = "SELECT club_name FROM club WHERE contact_detail_id = ?";
        try (Cursor cursor = resolver.query(ClubUri.uri, null, sql, new String[]{"7"}, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            // Only the later name survives, proving the replacement.
            assertEquals("Rowing club", cursor.getString(0));
        }

        // Unlike query, delete takes a WHERE clause, with the same bind argument.
        resolver.delete(ClubUri.uri, "contact_detail_id = ?", new String[]{"7"});
        try (Cursor cursor = resolver.query(ClubUri.uri, null, sql, new String[]{"7"}, null)) {
            // moveToFirst returning false means no row for 7 is left.
            assertFalse(cursor.moveToFirst());
        }
    }

    @Test
    public void anUpdateWithoutValuesRunsItsStatementWithTheArguments() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("club_name", "Chess club");
        values.put("contact_detail_id", "8");
        resolver.insert(ClubUri.uri, values);

        // Empty ContentValues with a full UPDATE as the selection; the apostrophes in the new name
        // show it arrives as a bound argument, since spliced into the SQL they would end the
        // string literal.
        resolver.update(ClubUri.uri, new ContentValues(), "UPDATE club SET club_name = ? WHERE contact_detail_id = ?",
                new String[]{"O'Brien's club", "8"});

        try (Cursor cursor = resolver.query(ClubUri.uri, null, "SELECT club_name FROM club WHERE contact_detail_id = ?",
                new String[]{"8"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("O'Brien's club", cursor.getString(0));
        }
    }

    @Test
    public void anUpgradeFromVersionNineKeepsEachContactValueInItsColumn() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("envoy-version-9");
        // The databases directory may not exist yet in the test's sandbox, so it is created before
        // the file is opened.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Version 9's tables: the first version's contact columns, then the two its upgrades appended.
        db.execSQL("CREATE TABLE contact(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, photo TEXT,first_name TEXT, middle_name TEXT, last_name TEXT,nick_name TEXT,title TEXT,company_id TEXT,company_name TEXT,twitter TEXT,skype_id TEXT,address_line_1 TEXT,address_line_2 TEXT,address_line_3 TEXT, city TEXT,state TEXT,postal_code TEXT, country_id TEXT,country_name TEXT,connection_preference TEXT,note TEXT,type TEXT,user_id TEXT, reqested_or_invited_count INTEGER, is_connection BOOL,contact_id  TEXT UNIQUE ON CONFLICT REPLACE , request_sent_date TEXT, connection_request_type TEXT)");
        db.execSQL("CREATE TABLE experience(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, company_name TEXT)");
        db.execSQL("CREATE TABLE contact_information(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, twitter_id TEXT, skype_id TEXT, contact_detail_id TEXT)");
        db.execSQL("CREATE TABLE email(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, email_id TEXT, is_prefered bool, contact_id TEXT)");
        db.execSQL("INSERT INTO contact (first_name, note, contact_id, request_sent_date) VALUES ('Ann', 'Met at the fair', '5', '2016-01-02')");

        // Only onUpgrade runs, from version 9 to the current version, on a database that already
        // has version 9's tables.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 9, DatabaseHelper.databaseVersion);

        // note, contact_id and request_sent_date sit at different places in version 9's column
        // list; if a copy during the upgrade matched columns by position instead of by name, these
        // values would come back shifted.
        try (Cursor cursor = db.rawQuery("SELECT note, contact_id, request_sent_date FROM contact WHERE first_name = 'Ann'", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Met at the fair", cursor.getString(0));
            assertEquals("5", cursor.getString(1));
            assertEquals("2016-01-02", cursor.getString(2));
        }
        // The database is opened outside try-with-resources, so it is closed by hand.
        db.close();
    }
}
