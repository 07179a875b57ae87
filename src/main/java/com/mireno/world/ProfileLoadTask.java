/*
 * Runs five of the activity's loaders on a background thread, one after another: languages,
 * marital statuses, countries, genders, then profile sections. Each starts only after the previous
 * one returns, so profile sections always load last.
 */
package com.mireno.world;

import android.os.AsyncTask;

class ProfileLoadTask extends AsyncTask<Void, Void, Void> {
	final PublicProfileActivity activity;

	@Override
	protected java.lang.Void doInBackground(java.lang.Void[] params) {
		return runLoads(params);
	}

	public ProfileLoadTask(final PublicProfileActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void runLoads(final Void... param) {
		activity.loadLanguages();
		activity.loadMaritalStatuses();
		activity.loadCountries();
		activity.loadGenders();
		activity.loadProfileSections();

		return null;
	}
}
