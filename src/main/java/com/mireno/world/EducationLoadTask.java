/*
 * An AsyncTask whose background step only posts EducationLoadRunnable to the UI thread, so
 * activity.showEducation receives jsonData on the main thread.
 */
package com.mireno.world;

import android.os.AsyncTask;

import org.json.JSONArray;

public
class EducationLoadTask extends AsyncTask<Void, Void, Void>
{
	JSONArray jsonData = new JSONArray();

	final PublicProfileActivity activity;


	@Override
	protected java.lang.Void doInBackground(java.lang.Void[] params) {
		return process(params);
	}

	public EducationLoadTask(final PublicProfileActivity activity,
									JSONArray data) {
		this.activity = activity;
		// The given array replaces the empty default; a null argument is stored as it is.
		this.jsonData = data;
	}

	protected Void process(final Void... param) {

		activity.runOnUiThread(new EducationLoadRunnable(this));
		return null;
	}
}
