/*
 * Hands a JSON object to the activity's showPersonalInfo on the UI thread. doInBackground only
 * posts ObjectPostRunnable, which reads this task's activity and jsonObject fields, so the object
 * is not processed on the worker thread.
 */
package com.mireno.world;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class ContactsObjectTask extends AsyncTask<Void, Void, Void>
{
	final PublicProfileActivity activity;

	JSONObject jsonObject	=	new JSONObject();

	public ContactsObjectTask(PublicProfileActivity activity,JSONObject jsonObject)
	{
		this.activity	=	activity;
		this.jsonObject	=	jsonObject;
	}

	ArrayList items 	= 	new ArrayList();

	@Override
	protected Void doInBackground(Void... params)
	{
		postResult();
		return null;
	}
	@SuppressWarnings("unchecked")
	protected Void postResult(Void... voids)
	{
		activity.runOnUiThread(new ObjectPostRunnable(this));
		return null;
	}
}
