/*
 * Inserts language proficiency levels from a JSON array into the local table and, once the insert
 * has finished, stores the given lookup value in preferences under "languageproficiencylookup".
 * doInBackground builds one row per element that has both language_proficiency_id and proficiency,
 * then writes them all in a single bulkInsert. onPostExecute runs on the main thread after
 * doInBackground returns, so the preference is written only after the insert.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageProficiencySyncTask extends AsyncTask<Void,Void,Void> {

    final SplashScreenActivity activity;
    JSONArray proficiencies = new JSONArray();
    String lookupValue = "";

    public LanguageProficiencySyncTask(SplashScreenActivity activity,JSONArray proficiencies,String lookupValues) {
        this.activity = activity;
        this.proficiencies = proficiencies;
        this.lookupValue = lookupValues;
        Log.v("LanguageProficiency", "-" + proficiencies.toString());
    }

    protected Void doInBackground(Void... params) {

        SharedPreferences settings = activity.getSharedPreferences("envoy_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        StringBuilder lookup = new StringBuilder();
        // Unlike the other sync tasks here, no stored ids are read, so every valid element is sent
        // to bulkInsert.
        List languageProficiency = new ArrayList();
        for(int i = 0; i < proficiencies.length() ; i++)
        {
            JSONObject typeObj = new JSONObject();
            try{
                typeObj = proficiencies.getJSONObject(i);
                // Elements missing either key are skipped; a JSONException from one element is
                // printed and the loop continues.
                if (typeObj.has("language_proficiency_id") && typeObj.has("proficiency"))
                {
                    ContentValues proficiencyVal = new ContentValues();
                    proficiencyVal.put("language_proficiency_id",typeObj.getString("language_proficiency_id"));
                    proficiencyVal.put("proficiency",typeObj.getString("proficiency"));
                    languageProficiency.add(proficiencyVal);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Skipped when no element was valid, so bulkInsert never gets an empty array.
        if (languageProficiency.size() != 0) {
            ContentValues[] languageProfArray = new ContentValues[languageProficiency.size()];
            languageProficiency.toArray(languageProfArray);
            activity.getContentResolver().bulkInsert(DatabaseContract.LanguageProficiencyUri.uri, languageProfArray);
        }
        return null;
    }

    protected void onPostExecute(Void aVoid){
        super.onPostExecute(aVoid);
        // Goes through the activity's updateEditor; apply writes the preference asynchronously.
        activity.updateEditor.putString("languageproficiencylookup",lookupValue).apply();
    }
}
