/*
 * An AsyncTask whose background step only posts ExperienceLoadRunnable to the UI thread, so
 * activity.showExperience receives jsonData on the main thread. Nothing shown here reads items.
 */
package com.mireno.world;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;

public  class ExperienceLoadTask extends
		AsyncTask<Void, Void, Void> {

	final PublicProfileActivity activity;
	ArrayList items = new ArrayList();
	JSONArray jsonData = new JSONArray();

	@Override
	protected java.lang.Void doInBackground(java.lang.Void[] params) {
		return process(params);
	}

	public ExperienceLoadTask(final PublicProfileActivity activity,
									final JSONArray music) {
		super();
		this.activity = activity;
		// The given array replaces the empty default; a null argument is stored as it is.
		this.jsonData = music;
	}

	protected Void process(final Void... param) {
		activity.runOnUiThread(new ExperienceLoadRunnable(this));
		return null;
	}
}
