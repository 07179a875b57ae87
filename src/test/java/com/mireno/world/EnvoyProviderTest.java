package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.mireno.world.provider.ClubUri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The content provider from the manifest stores, replaces, returns and deletes rows. */
public class EnvoyProviderTest extends AppTestBase {

    @Test
    public void clubRowsAreStoredReplacedAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("club_name", "Chess club");
        values.put("contact_detail_id", "7");
        resolver.insert(ClubUri.uri, values);
        values.put("club_name", "Rowing club");
        resolver.insert(ClubUri.uri, values);

        String sql = "SELECT club_name FROM club WHERE contact_detail_id = ?";
        try (Cursor cursor = resolver.query(ClubUri.uri, null, sql, new String[]{"7"}, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("Rowing club", cursor.getString(0));
        }

        resolver.delete(ClubUri.uri, "contact_detail_id = ?", new String[]{"7"});
        try (Cursor cursor = resolver.query(ClubUri.uri, null, sql, new String[]{"7"}, null)) {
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

        resolver.update(ClubUri.uri, new ContentValues(), "UPDATE club SET club_name = ? WHERE contact_detail_id = ?",
                new String[]{"O'Brien's club", "8"});

        try (Cursor cursor = resolver.query(ClubUri.uri, null, "SELECT club_name FROM club WHERE contact_detail_id = ?",
                new String[]{"8"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("O'Brien's club", cursor.getString(0));
        }
    }
}
