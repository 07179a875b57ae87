/*
 * Syncs work-experience entries from a server response into the local experience table. The
 * constructor pulls the "result" array of entries and the "deleted_work_experiences" array of ids.
 * doInBackground reads every stored contact_detail_id, upserts each entry keyed by that id, and
 * then deletes stored rows whose id appears in the deleted list. Before writing, date fields are
 * reformatted through AppUtils.getMonthInWords and country names are looked up in the activity's
 * countryNames map.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceSyncTask extends AsyncTask<Void,Void,Void> {

    final SplashScreenActivity activity;
    JSONArray experiences = new JSONArray();
    JSONArray deletedExperienceIds = new JSONArray();
    /**
     * Snapshot of ids taken before any write in this run; both the update-or-insert choice and the
     * delete step test against it.
     */
    ArrayList existingContactDetailIds = new ArrayList();

    public ExperienceSyncTask(SplashScreenActivity activity,JSONObject experiences) {
        this.activity = activity;
        // The two arrays are read in order, so if "result" is missing neither field changes and
        // both stay empty. If only "deleted_work_experiences" is missing, entries are still synced
        // but nothing is deleted.
        try {
            this.experiences = experiences.getJSONArray("result");
            this.deletedExperienceIds = experiences.getJSONArray("deleted_work_experiences");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected Void doInBackground(Void... params) {
        Cursor experienceUriCursor = activity.getContentResolver().query(DatabaseContract.ExperienceUri.uri, null, "SELECT _id, contact_detail_id FROM experience", null, null);
        if (experienceUriCursor != null) {
            existingContactDetailIds.clear();
            while (experienceUriCursor.moveToNext()) {
                existingContactDetailIds.add(experienceUriCursor.getString(experienceUriCursor.getColumnIndex("contact_detail_id")));
            }
            experienceUriCursor.close();
        }
        // One try wraps both loops, so an exception from any entry, JSON or otherwise, ends the
        // run there; later entries and the delete step are skipped.
        try {
            for (int i = 0 ; i < experiences.length() ; i++)
            {
                JSONObject experience = experiences.getJSONObject(i);
                ContentValues experienceValues = new ContentValues();
                if (experience.has("company_name")) experienceValues.put("company_name", experience.getString("company_name"));
                if (experience.has("company_url")) experienceValues.put("company_url", experience.getString("company_url"));
                if (experience.has("position")) experienceValues.put("position", experience.getString("position"));
                // The date is split on "/" and the parts are handed to getMonthInWords; for
                // example "03/2015" becomes the two parts "03" and "2015". A value made only of
                // slashes splits to zero parts, and the column is left out.
                if (experience.has("start_date") && experience.getString("start_date") != null && !experience.getString("start_date").trim().equals("")) {
                    String date[] = experience.getString("start_date").split("/");
                    if (date.length != 0) {
                        StringBuilder startDate = AppUtils.getMonthInWords(date,activity.context);
                        experienceValues.put("start_date",startDate.toString());
                    }
                }
                // Same as start_date, but this also skips the text "null", which is what getString
                // yields for a JSON null, so an entry without an end gets no end_date.
                if (experience.has("end_date") && experience.getString("end_date") != null && !experience.getString("end_date").trim().equals("") && !experience.getString("end_date").trim().equals("null")) {
                    String date[] = experience.getString("end_date").split("/");
                    if (date.length != 0) {
                        StringBuilder endDate = AppUtils.getMonthInWords(date,activity.context);
                        experienceValues.put("end_date",endDate.toString());
                    }
                }
                if (experience.has("current_company")) experienceValues.put("current_company", experience.getString("current_company"));
                // The JSON key "order" is stored under the column experience_order.
                if (experience.has("order")) experienceValues.put("experience_order", experience.getString("order"));
                if (experience.has("street_1")) experienceValues.put("street_1", experience.getString("street_1"));
                if (experience.has("street_2")) experienceValues.put("street_2", experience.getString("street_2"));
                if (experience.has("street_3")) experienceValues.put("street_3", experience.getString("street_3"));
                if (experience.has("city")) experienceValues.put("city", experience.getString("city"));
                if (experience.has("state")) experienceValues.put("state", experience.getString("state"));
                if (experience.has("postal_code")) experienceValues.put("postal_code", experience.getString("postal_code"));
                if (experience.has("description")) experienceValues.put("description", experience.getString("description"));
                if (experience.has("country_id")) experienceValues.put("country_id", experience.getString("country_id"));
                // company_logo is stored in the photo column.
                if (experience.has("company_logo")) experienceValues.put("photo", experience.getString("company_logo"));
                // country_name is added only when the id is a key of countryNames; otherwise only
                // country_id is written.
                if (experience.has("country_id")) {
                    if (activity.countryNames.containsKey(experience.getString("country_id"))) {
                        experienceValues.put("country_name", activity.countryNames.get(experience.getString("country_id")));
                    }
                }
                // Entries without a non-blank contact_detail_id are dropped. On update the id
                // serves only as the match key; it is added to the values only for a new row.
                if (experience.has("contact_detail_id") && experience.getString("contact_detail_id") != null && !experience.getString("contact_detail_id").trim().equals("")) {
                    if (existingContactDetailIds.contains(experience.getString("contact_detail_id"))) {
                        activity.getContentResolver().update(DatabaseContract.ExperienceUri.uri, experienceValues, "contact_detail_id = ?", new String[]{experience.getString("contact_detail_id")});
                    } else {
                        experienceValues.put("contact_detail_id", experience.getString("contact_detail_id"));
                        activity.getContentResolver().insert(DatabaseContract.ExperienceUri.uri, experienceValues);
                    }
                }
            }
            // Runs after all upserts and uses the pre-run snapshot, so an id inserted in this same
            // run is not deleted even if listed. An id that was stored before and appears in both
            // arrays is first updated, then deleted.
            if (deletedExperienceIds.length() != 0) {
                for (int i = 0; i < deletedExperienceIds.length(); i++)
                {
                    if (existingContactDetailIds.contains(deletedExperienceIds.get(i).toString())) {
                        activity.getContentResolver().delete(DatabaseContract.ExperienceUri.uri, "contact_detail_id = ?", new String[]{deletedExperienceIds.get(i).toString()});
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        catch (Exception e2){
            e2.printStackTrace();
        }
        return null;
    }



}
