/*
 * Syncs a user's languages from a server response into the local language table. The constructor
 * takes the "result" entries and the "deleted_language" ids. doInBackground snapshots stored
 * contact_detail_ids, updates or inserts each entry by its contact_detail_id, and finally deletes
 * stored rows listed as deleted. The display name is resolved through the activity's languageNames
 * map.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSyncTask extends AsyncTask<Void,Void,Void> {

    final SplashScreenActivity activity;
    JSONArray languages = new JSONArray();
    JSONArray deletedLanguageIds = new JSONArray();
    ArrayList existingContactDetailIds = new ArrayList();

    public LanguageSyncTask(SplashScreenActivity activity,JSONObject languages) {
        this.activity = activity;
        // If "result" is absent neither array is set. If only "deleted_language" is absent,
        // entries still sync and nothing is deleted.
        try {
            this.languages = languages.getJSONArray("result");
            this.deletedLanguageIds = languages.getJSONArray("deleted_language");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected Void doInBackground(Void... params) {
        // Only contact_detail_id is read from the returned rows; a null cursor leaves the snapshot
        // empty, so every entry is inserted.
        Cursor languageUriCursor = activity.getContentResolver().query(DatabaseContract.LanguageUri.uri, null, "SELECT _id, contact_detail_id FROM language", null, null);
        if (languageUriCursor != null) {
            existingContactDetailIds.clear();
            while (languageUriCursor.moveToNext()) {
                existingContactDetailIds.add(languageUriCursor.getString(languageUriCursor.getColumnIndex("contact_detail_id")));
            }
            languageUriCursor.close();
        }
        // One try covers both loops, so a JSONException on any entry ends the run there and skips
        // deletions.
        try {

            for (int i = 0 ; i < languages.length() ; i++)
            {
                JSONObject language = languages.getJSONObject(i);
                ContentValues languageValues = new ContentValues();
                // All language columns depend on language_id. An entry without it gets none of
                // them, so an update sends an empty set of values and an insert stores only
                // contact_detail_id.
                if (language.has("language_id")) {
                    languageValues.put("language_id", language.getString("language_id"));
                    if (language.has("read_proficiency_id"))
                        languageValues.put("read_proficiency_id", language.getString("read_proficiency_id"));
                    if (language.has("write_proficiency_id"))
                        languageValues.put("write_proficiency_id", language.getString("write_proficiency_id"));
                    if (language.has("speak_proficiency_id"))
                        languageValues.put("speak_proficiency_id", language.getString("speak_proficiency_id"));

                    // language_name is written only when languageNames has the id; otherwise the
                    // row keeps just the id.
                    if (activity.languageNames.containsKey(language.getString("language_id"))) {
                        languageValues.put("language_name", activity.languageNames.get(language.getString("language_id")));
                    }
                }
                // The match is by exact string, e.g. "42" against a stored "42"; entries with a
                // blank or missing id are dropped.
                if (language.has("contact_detail_id") && language.getString("contact_detail_id") != null && !language.getString("contact_detail_id").trim().equals("") ) {
                    if(existingContactDetailIds.contains(language.getString("contact_detail_id")))
                    {
                        activity.getContentResolver().update(DatabaseContract.LanguageUri.uri, languageValues, "contact_detail_id = ?", new String[]{language.getString("contact_detail_id")});
                        
                    }
                    else
                    {
                        // The id is put into the values only for a new row; on update it serves
                        // only as the match key.
                        languageValues.put("contact_detail_id",language.getString("contact_detail_id"));
                        activity.getContentResolver().insert(DatabaseContract.LanguageUri.uri, languageValues);
              
                    }
                }
            }
            // Uses the snapshot from before this run, so a row inserted just above is never
            // deleted here.
            if (deletedLanguageIds.length() != 0) {
                for (int i = 0; i < deletedLanguageIds.length(); i++)
                {
                    if (existingContactDetailIds.contains(deletedLanguageIds.get(i).toString())) {
                        activity.getContentResolver().delete(DatabaseContract.LanguageUri.uri, "contact_detail_id = ?", new String[]{deletedLanguageIds.get(i).toString()});
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }



}
