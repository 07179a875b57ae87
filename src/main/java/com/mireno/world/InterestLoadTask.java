/*
 * An AsyncTask whose background step only posts InterestLoadRunnable to the UI thread, so
 * activity.showInterests receives jsonData on the main thread. Nothing shown here reads items.
 */
package com.mireno.world;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;

public  class InterestLoadTask extends
		AsyncTask<Void, Void, Void> {
   
	final PublicProfileActivity activity;
	ArrayList items = new ArrayList();
	JSONArray jsonData = new JSONArray();
	
	@Override
	protected java.lang.Void doInBackground(java.lang.Void[] params) {
		return process(params);
	}

	public InterestLoadTask(final PublicProfileActivity activity,
									final JSONArray interests) {
		super();
		this.activity = activity;
		// The given array replaces the empty default; a null argument is stored as it is.
		this.jsonData = interests;
	}

	protected Void process(final Void... param) {
		activity.runOnUiThread(new InterestLoadRunnable(this));
		return null;
	}
}
