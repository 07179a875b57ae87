/*
 * Upserts languages from a JSON array into the all-languages provider, keyed by language_id.
 * Existing ids are loaded into the activity's list before the loop. Each entry then either inserts
 * a new row or updates the matching one. Afterwards the supplied date string is saved under
 * "language_date".
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.mireno.world.provider.AllLanguagesUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSyncTask2 extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
    JSONArray languages =new JSONArray();
    String languageDate ="";

	public LanguageSyncTask2(SplashScreenActivity activity, JSONArray
            languages,
                            String languageDate) {
		this.activity = activity;
        this.languages=languages;
        this.languageDate=languageDate;
        Log.v("languageDetails","-"+languages.toString());
	}
	
	protected Void doInBackground(Void... args) {

        Cursor cursor2=activity.getContentResolver().query(
                AllLanguagesUri.uri,
                null,
                " SELECT _id, language_id FROM all_languages",
                null,
                null);

        if (cursor2 != null) {
            // The list is emptied only when a cursor comes back, so the membership test below uses
            // the ids read in this run, or the list's earlier contents if the cursor is null.
            activity.languageIds.clear();
            while (cursor2.moveToNext()) {
                activity.languageIds.add(cursor2.getString(cursor2
                        .getColumnIndex("language_id")));
            }
            cursor2.close();
        }

		for (int i = 0; i < languages.length(); i++) {
			
			JSONObject jsonLanguage = new JSONObject();
			
			
			try {
				jsonLanguage = languages.getJSONObject(i);

                ContentValues languageValues=new ContentValues();

                languageValues.put("language", jsonLanguage
                        .getString("language"));
                // language_id is added to the values only on insert. On update the id stays the
                // match key and only the language column changes. Example: with stored id "3",
                // {"language_id":"3","language":"Deutsch"} renames row 3.
                if(!activity.languageIds.contains(jsonLanguage
                        .getString("language_id"))){
                    languageValues.put("language_id", jsonLanguage
                            .getString("language_id"));

                    activity.getContentResolver().insert(
                            AllLanguagesUri.uri,
                            languageValues);
                }
                else{
                    String where ="language_id = ?";
                    String[] selectionArgs = {jsonLanguage.getString("language_id")};
                    activity.getContentResolver().update(AllLanguagesUri.uri,languageValues,where,selectionArgs);
                }


			} catch (JSONException exp) {
				exp.printStackTrace();
			}
			
		}
		
		
		return null;
	}

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Saved after the loop, even if some entries failed to parse.
        activity.updateEditor.putString("language_date", languageDate)
                .apply();

    }
}
