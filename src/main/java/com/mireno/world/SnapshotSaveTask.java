/*
 * Saves one snapshot's video URL and description into the snapshot provider, keyed by
 * contact_detail_id. Existing contact_detail_id values are read first. A known id updates that
 * row, an unknown id inserts a new one, and a missing or blank id writes nothing.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import com.mireno.world.provider.SnapshotUri;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotSaveTask extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
	JSONObject details;
	ArrayList contactDetailIds = new ArrayList();

	public SnapshotSaveTask(SplashScreenActivity activity,
			JSONObject snapshotDetails) {
		this.activity = activity;
		this.details = snapshotDetails;
	}

	protected Void doInBackground(Void... params) {

		Cursor cursor = activity.getContentResolver().query(
				SnapshotUri.uri,
				null, // The columns to return for each row
				"SELECT _id, contact_detail_id FROM snapshot", // Selection
																// criteria
				null,
				null);

		if (cursor != null) {
			contactDetailIds.clear();
			while (cursor.moveToNext()) {
				contactDetailIds.add(cursor.getString(cursor
						.getColumnIndex("contact_detail_id")));
			}
			cursor.close();
		}

		ContentValues snapshotDetails = new ContentValues();
		try {
			// Only fields present in the JSON are put, so an update changes just those columns and
			// leaves the rest as stored.
			if (details.has("videourl")) {
				snapshotDetails.put("video_url",
						details.getString("videourl"));
			}
			if (details.has("description")) {
				snapshotDetails.put("description",
						details.getString("description"));
			}
			if (details.has("contact_detail_id") && details.getString(
							"contact_detail_id") != null && !details.getString(
					"contact_detail_id").trim().equals("")) {
				// contact_detail_id is added to the values only on insert; on update it serves as
				// the match key. Example: with stored id "12", a payload for "12" updates that
				// row, while one for "13" inserts a row carrying "13".
				if(contactDetailIds.contains(details.getString(
						"contact_detail_id"))) {
					activity.getContentResolver().update(
							SnapshotUri.uri,
							snapshotDetails,
							"contact_detail_id = ?",
							new String[]{details.getString(
									"contact_detail_id")});
				}

				else{

					snapshotDetails.put("contact_detail_id",
							details.getString("contact_detail_id"));

					activity.getContentResolver().insert(
							SnapshotUri.uri, snapshotDetails);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
