/*
 * Hands a JSON array to the activity's showLanguages on the UI thread. doInBackground only posts
 * ArrayPostRunnable, which reads this task's activity and jsonArray fields, so the array is not
 * processed on the worker thread.
 */
package com.mireno.world;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;

public class ContactsArrayTask extends AsyncTask<Void, Void, Void>
{
	protected Void doInBackground(Void... params)
	{
		postResult();

		return null;
	}

	final PublicProfileActivity activity;

	public ContactsArrayTask(PublicProfileActivity activity, JSONArray jsonArrayObject)
	{
		this.activity	=	activity;
		this.jsonArray	=	jsonArrayObject;
	}

	JSONArray jsonArray	=	new JSONArray();

	ArrayList items 	= 	new ArrayList();

	@SuppressWarnings("unchecked")
	protected Void postResult(Void... voids)
	{
		activity.runOnUiThread(new ArrayPostRunnable(this));

		return null;
	}
}
