/*
 * Handles local broadcasts carrying a JSON payload in the "event_or_community_deleted" extra:
 * hides the fragment's progress bar and redraws its list from the payload's "result" array. For a
 * "connection_error" action that also has an "errors" extra, that text is shown as a short toast
 * after the redraw.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommunityUpdateReceiver extends BroadcastReceiver
{
	final OwnCommunitiesFragment fragment;

	CommunityUpdateReceiver(final OwnCommunitiesFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{

		Log.e("recieved",
				"recieved   "
						+ intent.getStringExtra("event_or_community_deleted"));
		JSONArray results = null;

		try
		{
			JSONObject jsonResponse = new JSONObject(
					intent.getStringExtra("event_or_community_deleted"));
			results = jsonResponse.getJSONArray("result");
			this.fragment.progressBar.setVisibility(View.INVISIBLE);
			this.fragment.showCommunities(results);
			if (intent.getAction() != null
					&& intent.getAction().equals(
							"connection_error")
					&& intent.hasExtra("errors"))
			{
				ToastUtils.showShortToast(
						this.fragment.getActivity(), intent
								.getStringExtra("errors"));
			}
		}
		catch (JSONException e)
		{
			// A payload that is not valid JSON or lacks "result" only logs the trace; the list and
			// progress bar stay unchanged.
			e.printStackTrace();
		}
	}

}
