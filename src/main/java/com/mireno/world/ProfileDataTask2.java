/*
 * Hands a JSON object to the activity's showContactInfo on the UI thread. doInBackground only
 * posts ProfileDataPostRunnable, which reads this task's activity and jsonObject fields, so the
 * object is not processed on the worker thread.
 */
package com.mireno.world;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProfileDataTask2 extends AsyncTask<Void, Void, Void>
{
	protected Void doInBackground(Void... params)
	{
		postResult();
		return null;
	}

	final PublicProfileActivity activity;

	public ProfileDataTask2(PublicProfileActivity activity, JSONObject jsonObject)
	{
		this.activity	=	activity;
		this.jsonObject =	jsonObject;
	}

	JSONObject jsonObject ;

	ArrayList items 	= 	new ArrayList();

	@SuppressWarnings("unchecked")
	protected Void postResult(Void... voids)
	{
		activity.runOnUiThread(new ProfileDataPostRunnable(this));

		return null;
	}
}
