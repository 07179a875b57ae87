/*
 * Writes each country from a JSON array into the country provider and records id-to-name pairs in
 * the splash activity's map. Once the loop ends, it stores the supplied country value in
 * preferences under "Country". Every entry that has all four fields is inserted without first
 * checking for an existing row. An entry missing any field is skipped whole, with no insert and no
 * map change.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.mireno.world.provider.CountryUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountrySyncTask extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
    JSONArray countries=new JSONArray();
    String countryValue;

	public CountrySyncTask(SplashScreenActivity activity,JSONArray countries,
    String countryValue) {
		this.activity = activity;
        this.countries=countries;
        this.countryValue=countryValue;
        Log.v("countryDetails","-"+countries.toString());
	}

	protected Void doInBackground(Void... args) {

        for (int i = 0; i < countries.length(); i++) {

            JSONObject jsonCountry = new JSONObject();

            try {
                jsonCountry = countries.getJSONObject(i);

                ContentValues countryValues=new ContentValues();

                countryValues.put("country_id",jsonCountry
                        .getString("country_id"));
                // The stored calling code gets a leading plus, so a calling_code of "44" becomes
                // "+44".
                countryValues.put("country_code","+"+jsonCountry
                        .getString("calling_code"));
                countryValues.put("country_name",jsonCountry
                        .getString("short_name"));
                countryValues.put("code",jsonCountry
                        .getString("code"));

                // Keeps the first name seen for an id, so a repeated country_id does not overwrite
                // the map entry.
                if(!activity.countryNames.containsKey(jsonCountry
                        .getString("country_id"))) {
                    activity.countryNames.put(jsonCountry
                            .getString("country_id"), jsonCountry
                            .getString("short_name"));
                }

                activity.getContentResolver().insert(
                        CountryUri.uri,
                        countryValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Runs on the main thread after every entry has been processed, including entries that
        // failed to parse.
        activity.updateEditor.putString("Country", countryValue)
                .apply();

    }
}
