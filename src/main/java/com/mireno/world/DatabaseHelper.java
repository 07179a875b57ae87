/*
 * Builds and migrates the app's local SQLite database through Android's SQLiteOpenHelper. Opening
 * with no database file runs onCreate, which builds every table at the newest layout. A file
 * stamped with a lower version runs onUpgrade, which replays each schema step the stored version
 * lacks. Both paths must end at the same schema, so a change means editing the matching CREATE in
 * onCreate, adding a guarded step at the end of onUpgrade and raising databaseVersion, all
 * together. Many tables carry a text key declared UNIQUE ON CONFLICT REPLACE, so plain inserts on
 * them act as upserts keyed on that column.
 */
package com.mireno.world;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Name of the database file the helper opens in the app's private storage; a different name
     * opens a separate, empty database.
     */
    static public String databaseName = "envoy";
    /**
     * Version stamped into the file after create or upgrade. The last guard in onUpgrade is below
     * 11, matching this value. Raising it to 12 makes every device at 11 run onUpgrade with
     * oldVersion 11, where no step applies until a step guarded below 12 is added.
     */
    static public int databaseVersion = 11;
    Context context;

    /**
     * A null cursor factory means queries use the default cursor. Nothing is opened here; the file
     * is created or upgraded on the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(final Context context) {
        super(context, databaseName, null, databaseVersion);
        this.context = context;

    }


    /**
     * Runs once, inside a transaction, when the file has no version yet. If any statement throws,
     * the whole create rolls back and the next open tries again from scratch.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // contact_detail_id is UNIQUE ON CONFLICT REPLACE. Inserting a row whose key already
        // exists deletes the old row and stores the new one with a fresh _id, so club keeps at
        // most one row per contact_detail_id. NULL keys never conflict, so rows without a key all
        // stay.
        db.execSQL("CREATE TABLE club(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, club_name TEXT, club_url TEXT, membership_since TEXT, city TEXT, country_id TEXT, description TEXT, contact_detail_id TEXT UNIQUE ON CONFLICT REPLACE)");
        // connection has two replace keys. A new row that matches one stored row on
        // connection_contact_id and another on user_id deletes both before it is stored.
        db.execSQL("CREATE TABLE connection(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, first_name TEXT, last_name TEXT, photo TEXT, title TEXT, country_id TEXT, country_name TEXT, connection_contact_id TEXT UNIQUE ON CONFLICT REPLACE , user_id TEXT UNIQUE ON CONFLICT REPLACE )");
        // The version 10 step in onUpgrade recreates contact with this same statement, so the two
        // copies must stay identical, column order included.
        db.execSQL("CREATE TABLE contact(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, photo TEXT,first_name TEXT, middle_name TEXT, last_name TEXT,nick_name TEXT,title TEXT,company_id TEXT,company_name TEXT,twitter TEXT,skype_id TEXT,address_line_1 TEXT,address_line_2 TEXT,address_line_3 TEXT, city TEXT,state TEXT,postal_code TEXT, country_id TEXT,country_name TEXT,connection_preference TEXT,connection_request_type TEXT,note TEXT,type TEXT,user_id TEXT, reqested_or_invited_count INTEGER, is_connection BOOL,contact_id  TEXT UNIQUE ON CONFLICT REPLACE , request_sent_date  TEXT, company TEXT,skype_id_user TEXT,googleplus_id TEXT,twitter_address TEXT,linkedin_id TEXT,pinterest_id TEXT,instagram_id TEXT,facebook_id TEXT,source_ids TEXT, duplicate TEXT,invited_connected TEXT,address TEXT,contact_connection_type TEXT,email TEXT,phone TEXT)");
        db.execSQL("CREATE TABLE contact_network(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, network_id TEXT, user_id TEXT )");
        db.execSQL("CREATE TABLE education(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, school_university_name TEXT, school_university_url TEXT, university_id TEXT, degree TEXT, start_date TEXT, end_date TEXT, city TEXT, state TEXT, country_id TEXT, description TEXT, contact_detail_id TEXT UNIQUE  ON CONFLICT REPLACE )");
        // email and phone have no unique column. Each contact_id can own any number of rows, and
        // inserting the same address twice stores two rows instead of replacing.
        db.execSQL("CREATE TABLE email(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, email_id TEXT, mail_id TEXT, is_prefered bool, contact_id TEXT)");
        db.execSQL("CREATE TABLE experience(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, photo TEXT, company_name TEXT, company_url TEXT, position TEXT, current_company BOOL, start_date TEXT, end_date TEXT, city TEXT, description TEXT, state TEXT, country_id TEXT, country_name TEXT, experience_order TEXT, postal_code TEXT, street_1 TEXT, street_2 TEXT, street_3 TEXT, contact_detail_id TEXT UNIQUE ON CONFLICT REPLACE )");
        db.execSQL("CREATE TABLE interest(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, interest_name TEXT, description TEXT, contact_detail_id TEXT UNIQUE ON CONFLICT REPLACE )");
        db.execSQL("CREATE TABLE language(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, language_name TEXT, language_id TEXT, read_proficiency_id TEXT, write_proficiency_id TEXT, speak_proficiency_id TEXT, contact_detail_id TEXT UNIQUE ON CONFLICT REPLACE )");
        // network replaces on network_id, so each network id holds one row.
        db.execSQL("CREATE TABLE network(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, description TEXT, network_id TEXT UNIQUE  ON CONFLICT REPLACE, is_post_shareable TEXT )");
        db.execSQL("CREATE TABLE personal(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date_of_birth TEXT, gender_id TEXT, marital_status_id TEXT, personal_contact_id TEXT UNIQUE ON CONFLICT REPLACE )");
        db.execSQL("CREATE TABLE phone(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, country_code TEXT, phone_number TEXT, type TEXT, is_prefered bool, contact_id TEXT)");
        db.execSQL("CREATE TABLE profile(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, device_id TEXT, session_id TEXT, user_id TEXT, notification_uri TEXT, photo TEXT, user_name TEXT, first_name TEXT, last_name TEXT, middle_name TEXT, title TEXT, city TEXT, contact_detail_id TEXT UNIQUE ON CONFLICT REPLACE, connection_method_id TEXT, privacy_level_id TEXT, country_name TEXT, country_id TEXT)");
        db.execSQL("CREATE TABLE connection_request(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, photo TEXT, first_name TEXT, last_name TEXT, title TEXT, note TEXT, user_id TEXT UNIQUE ON CONFLICT REPLACE , fusion_connection_id TEXT, type TEXT)");
        db.execSQL("CREATE TABLE fusion_request(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, photo TEXT, first_name TEXT, last_name TEXT, title TEXT, note TEXT, user_id TEXT, fusion_connection_id TEXT UNIQUE ON CONFLICT REPLACE , type TEXT)");
        db.execSQL("CREATE TABLE snapshot(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, video_url TEXT, description TEXT, contact_detail_id TEXT UNIQUE ON CONFLICT REPLACE )");
        db.execSQL("CREATE TABLE country(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, country_id TEXT UNIQUE ON CONFLICT REPLACE, country_code TEXT, code TEXT, country_name TEXT)");
        // gender, marital_status and all_languages have no unique column and keep every inserted
        // row, duplicates included. country, post_type, language_proficiency and time_zone replace
        // on their id column instead.
        db.execSQL("CREATE TABLE gender(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, gender_id TEXT, gender_type TEXT)");
        db.execSQL("CREATE TABLE marital_status(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, marital_id TEXT, status TEXT)");
        db.execSQL("CREATE TABLE all_languages(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, language TEXT, language_id TEXT )");
        db.execSQL("CREATE TABLE additional_information(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, dob TEXT, gender_id TEXT, gender TEXT, marital_status_id TEXT, marital_status TEXT, contact_detail_id TEXT )");
        db.execSQL("CREATE TABLE contact_information(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, twitter_id TEXT, skype_id TEXT, skype_user_id TEXT, googleplus_id TEXT, twitter_address TEXT, linkedin_id TEXT, pinterest_id TEXT, instagram_id TEXT, facebook_id TEXT, contact_detail_id TEXT )");
        db.execSQL("CREATE TABLE post_type(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, post_type_id TEXT UNIQUE ON CONFLICT REPLACE , type TEXT)");
        // profile_visibility replaces on attribute_id, giving one privacy row per attribute.
        db.execSQL("CREATE TABLE profile_visibility(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, attribute_group_name TEXT, name TEXT, display_order TEXT, contact_attribute_group_id TEXT, privacy_level_id TEXT, attribute_id  TEXT UNIQUE ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE filter(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, posts TEXT , messages TEXT ,network TEXT ,community TEXT ,event TEXT ,post_type_id TEXT ,network_id TEXT ,community_id TEXT , event_id TEXT , search TEXT , user_id TEXT , username TEXT , is_reset TEXT )");
        db.execSQL("CREATE TABLE community(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, community_id   , name TEXT , image_url TEXT , network_id TEXT)");
        // language_proficiency, time_zone and myworldpost are also created in onUpgrade, for
        // versions 2, 8 and 11. Those statements must match these.
        db.execSQL("CREATE TABLE language_proficiency(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, proficiency TEXT, language_proficiency_id TEXT UNIQUE ON CONFLICT REPLACE )");
        db.execSQL("CREATE TABLE time_zone(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, time_zone_id TEXT UNIQUE ON CONFLICT REPLACE , utc_offset TEXT , time_zone_name TEXT , time_zone_description TEXT)");
        // Replaces on unique_id, so each id keeps only its most recently inserted post.
        db.execSQL("CREATE TABLE myworldpost(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, post TEXT, unique_id TEXT UNIQUE  ON CONFLICT REPLACE )");

    }


    /**
     * Runs inside a transaction when the stored version is below databaseVersion. The guards are
     * separate ifs, not else-ifs, and curVersion is never read, so every step newer than the
     * stored version runs in ascending order. For example, a database at version 8 runs the steps
     * for 9, 10 and 11. A throwing statement rolls back every step and keeps the old version
     * number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int curVersion) {
        //db version 2
        if (oldVersion < 2) {
            // ADD COLUMN appends at the end of the table and fills existing rows with NULL. SQLite
            // does not allow a UNIQUE column to be added this way, so tables whose constraints
            // change are rebuilt below instead.
            db.execSQL("ALTER TABLE filter ADD COLUMN event TEXT");
            db.execSQL("ALTER TABLE filter ADD COLUMN event_id TEXT");
            db.execSQL("ALTER TABLE language ADD COLUMN read_proficiency_id TEXT");
            db.execSQL("ALTER TABLE language ADD COLUMN write_proficiency_id TEXT");
            db.execSQL("ALTER TABLE language ADD COLUMN speak_proficiency_id TEXT");
            // Same definition as in onCreate, so upgraded and fresh databases agree.
            db.execSQL("CREATE TABLE language_proficiency(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, proficiency TEXT, language_proficiency_id TEXT UNIQUE ON CONFLICT REPLACE )");
        }

        // db version 3
        if (oldVersion < 3) {
            // SQLite's ALTER TABLE cannot change a table's constraints, so connection is rebuilt:
            // the old table is renamed aside, the new definition is created, the rows are copied
            // and the old copy is dropped.
            db.execSQL("ALTER TABLE connection RENAME TO connection_temp");
            db.execSQL("CREATE TABLE connection(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, first_name TEXT, last_name TEXT, photo TEXT, title TEXT, country_id TEXT, country_name TEXT, connection_contact_id TEXT UNIQUE ON CONFLICT REPLACE , user_id TEXT UNIQUE ON CONFLICT REPLACE )");
            // SELECT * copies by column position, not by name. connection_temp must therefore have
            // the same nine columns in the same order as the new table, or the insert fails or
            // shifts values into the wrong columns. The new table enforces both replace keys, so
            // rows that share a connection_contact_id or user_id collapse during the copy, and the
            // row copied last wins.
            db.execSQL(" INSERT INTO connection SELECT * FROM connection_temp");
            db.execSQL(" DROP TABLE connection_temp");
        }

        // state is appended to education, while onCreate places it before country_id. Code must
        // therefore address education columns by name, never by position.
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE education ADD COLUMN state TEXT");
        }
        // Repeats the version 3 rebuild with an identical definition. A database at version 3 or 4
        // runs only this copy; one at 1 or 2 runs both.
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE connection RENAME TO connection_temp");
            db.execSQL("CREATE TABLE connection(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, first_name TEXT, last_name TEXT, photo TEXT, title TEXT, country_id TEXT, country_name TEXT, connection_contact_id TEXT UNIQUE ON CONFLICT REPLACE , user_id TEXT UNIQUE ON CONFLICT REPLACE )");
            db.execSQL(" INSERT INTO connection SELECT * FROM connection_temp");
            db.execSQL(" DROP TABLE connection_temp");
        }

        // profile.city is appended here, whereas onCreate places it before contact_detail_id, the
        // same positional split as education.
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE profile ADD COLUMN city TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN request_sent_date TEXT");

            //network table
            db.execSQL("ALTER TABLE network ADD COLUMN is_post_shareable TEXT");
        }

        // search lands on filter after event and event_id from step 2.
        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE filter ADD COLUMN search TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN connection_request_type TEXT");
        }

        // Fresh databases get the same table from onCreate.
        if (oldVersion < 8) {
            db.execSQL("CREATE TABLE time_zone(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, time_zone_id TEXT UNIQUE ON CONFLICT REPLACE , utc_offset TEXT , time_zone_name TEXT , time_zone_description TEXT)");
        }

        // On a database upgraded from version 1, filter ends with event, event_id, search, user_id
        // and username, in that order.
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE filter ADD COLUMN user_id TEXT");
            db.execSQL("ALTER TABLE filter ADD COLUMN username TEXT");
        }

        // Every column named in the copy from contact_temp below must exist by then.
        // request_sent_date comes from step 6, connection_request_type from step 7, and the rest
        // from these ADD COLUMN lines, so these must run before the rebuild.
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE contact ADD COLUMN email TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN phone TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN address TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN company TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN skype_id_user TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN googleplus_id TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN twitter_address TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN linkedin_id TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN pinterest_id TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN instagram_id TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN facebook_id TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN source_ids TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN invited_connected TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN duplicate TEXT");
            db.execSQL("ALTER TABLE contact ADD COLUMN contact_connection_type TEXT");

            //experience
            db.execSQL("ALTER TABLE experience ADD COLUMN experience_order TEXT");


            // Recreates contact with the exact onCreate definition, after the new columns above
            // have been appended. The old table holds its columns in another order, so the copy
            // names them.
            db.execSQL("ALTER TABLE contact RENAME TO contact_temp");
            // The new table enforces contact_id as a replace key, so rows in contact_temp that
            // share a contact_id collapse during the copy below.
            db.execSQL("CREATE TABLE contact(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, photo TEXT,first_name TEXT, middle_name TEXT, last_name TEXT,nick_name TEXT,title TEXT,company_id TEXT,company_name TEXT,twitter TEXT,skype_id TEXT,address_line_1 TEXT,address_line_2 TEXT,address_line_3 TEXT, city TEXT,state TEXT,postal_code TEXT, country_id TEXT,country_name TEXT,connection_preference TEXT,connection_request_type TEXT,note TEXT,type TEXT,user_id TEXT, reqested_or_invited_count INTEGER, is_connection BOOL,contact_id  TEXT UNIQUE ON CONFLICT REPLACE , request_sent_date  TEXT, company TEXT,skype_id_user TEXT,googleplus_id TEXT,twitter_address TEXT,linkedin_id TEXT,pinterest_id TEXT,instagram_id TEXT,facebook_id TEXT,source_ids TEXT, duplicate TEXT,invited_connected TEXT,address TEXT,contact_connection_type TEXT,email TEXT,phone TEXT)");
            // Copying _id explicitly keeps each row's id unchanged, and AUTOINCREMENT then
            // continues above the largest copied id.
            db.execSQL(" INSERT INTO contact (_id, photo, first_name, middle_name, last_name, nick_name, title, company_id, company_name, twitter, skype_id, address_line_1, address_line_2, address_line_3, city, state, postal_code, country_id, country_name, connection_preference, connection_request_type, note, type, user_id, reqested_or_invited_count, is_connection, contact_id, request_sent_date, company, skype_id_user, googleplus_id, twitter_address, linkedin_id, pinterest_id, instagram_id, facebook_id, source_ids, duplicate, invited_connected, address, contact_connection_type, email, phone) SELECT _id, photo, first_name, middle_name, last_name, nick_name, title, company_id, company_name, twitter, skype_id, address_line_1, address_line_2, address_line_3, city, state, postal_code, country_id, country_name, connection_preference, connection_request_type, note, type, user_id, reqested_or_invited_count, is_connection, contact_id, request_sent_date, company, skype_id_user, googleplus_id, twitter_address, linkedin_id, pinterest_id, instagram_id, facebook_id, source_ids, duplicate, invited_connected, address, contact_connection_type, email, phone FROM contact_temp");
            // The drop follows the copy, so a failed insert aborts the upgrade transaction with
            // the original rows still in place.
            db.execSQL(" DROP TABLE contact_temp");

            //contact_information
            db.execSQL("ALTER TABLE contact_information ADD COLUMN twitter_address TEXT");
            // ADD COLUMN raises an error when the name already exists, which would roll back the
            // whole upgrade. None of these columns may already be present in a database stored
            // below version 10.
            db.execSQL("ALTER TABLE contact_information ADD COLUMN facebook_id TEXT");
            db.execSQL("ALTER TABLE contact_information ADD COLUMN googleplus_id TEXT");
            db.execSQL("ALTER TABLE contact_information ADD COLUMN instagram_id TEXT");
            db.execSQL("ALTER TABLE contact_information ADD COLUMN linkedin_id TEXT");
            db.execSQL("ALTER TABLE contact_information ADD COLUMN pinterest_id TEXT");
            db.execSQL("ALTER TABLE contact_information ADD COLUMN skype_user_id TEXT");

            //email
            db.execSQL("ALTER TABLE email ADD COLUMN mail_id TEXT");
        }
        // A database already at version 10 runs only this step.
        if (oldVersion < 11) {
            // Must match the myworldpost definition in onCreate.
            db.execSQL("CREATE TABLE myworldpost(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, post TEXT, unique_id TEXT UNIQUE  ON CONFLICT REPLACE )");

        }

    }
}
