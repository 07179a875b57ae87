/*
 * Syncs interest entries from a server response into the local interest table, with the same steps
 * as the experience sync. It snapshots stored contact_detail_ids, upserts each entry from "result"
 * keyed by its contact_detail_id, then deletes stored rows listed in "deleted_interest". Only the
 * interest name and description are copied.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestSyncTask extends AsyncTask<Void, Void, Void> {
    final SplashScreenActivity activity;
    JSONArray interests = new JSONArray();
    JSONArray deletedInterestIds = new JSONArray();
    ArrayList existingContactDetailIds = new ArrayList();

    public InterestSyncTask(SplashScreenActivity activity, JSONObject interests) {
        this.activity = activity;
        // If "result" is missing, deletedInterestIds is not read either, and both arrays stay
        // empty.
        try {
            this.interests = interests.getJSONArray("result");
            this.deletedInterestIds = interests.getJSONArray("deleted_interest");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected Void doInBackground(Void... params) {
        // Built before any write, so the deletions below consider only rows present before this
        // run.
        Cursor interestUriCursor = activity.getContentResolver().query(DatabaseContract.InterestUri.uri, null, "SELECT _id, contact_detail_id FROM interest", null, null);
        if (interestUriCursor != null) {
            existingContactDetailIds.clear();
            while (interestUriCursor.moveToNext()) {
                existingContactDetailIds.add(interestUriCursor.getString(interestUriCursor.getColumnIndex("contact_detail_id")));
            }
            interestUriCursor.close();
        }
        // Both loops share one try, so a JSONException on one entry stops the remaining entries
        // and the delete step, and nothing is logged.
        try {
            for (int i = 0; i < interests.length(); i++) {
                JSONObject interest = interests.getJSONObject(i);
                ContentValues interestValues = new ContentValues();
                // The JSON key "interest" maps to the column interest_name.
                if (interest.has("interest"))
                    interestValues.put("interest_name", interest.getString("interest"));
                if (interest.has("description"))
                    interestValues.put("description", interest.getString("description"));
                // Blank or absent ids skip the entry. The id goes into the values only on insert,
                // since on update it is the match key.
                if (interest.has("contact_detail_id") && interest.getString("contact_detail_id") != null && !interest.getString("contact_detail_id").trim().equals("")) {
                    if (existingContactDetailIds.contains(interest.getString("contact_detail_id"))) {
                        activity.getContentResolver().update(DatabaseContract.InterestUri.uri, interestValues, "contact_detail_id = ?", new String[]{interest.getString("contact_detail_id")});
                    } else {
                        interestValues.put("contact_detail_id", interest.getString("contact_detail_id"));
                        activity.getContentResolver().insert(DatabaseContract.InterestUri.uri, interestValues);
                    }
                }
            }
            // Ids not in the snapshot are skipped, so an id never stored locally causes no delete
            // call.
            if (deletedInterestIds.length() != 0) {
                for (int i = 0; i < deletedInterestIds.length(); i++) {
                    if (existingContactDetailIds.contains(deletedInterestIds.get(i).toString())) {
                        activity.getContentResolver().delete(DatabaseContract.InterestUri.uri, "contact_detail_id = ?", new String[]{deletedInterestIds.get(i).toString()});
                    }
                }
            }
        } catch (JSONException e1) {
        }
        return null;
    }
}
