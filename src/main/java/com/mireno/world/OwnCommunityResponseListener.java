/*
 * Volley success listener that reads the reply's "code" field. For 200 or 201 it passes a
 * non-empty "result" array to the activity's populateCommunity. Other codes, a missing code or an
 * empty array leave the screen untouched.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OwnCommunityResponseListener implements Listener
{
	final OwnCommunityActivity activity;
	
	OwnCommunityResponseListener(OwnCommunityActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response)
	{
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
	
		Log.v("get response ", "-" + response.toString());
		
		String mCode = null;
		try
		{
			// A missing "code" key is printed and leaves mCode null, so nothing below runs.
			mCode = response.getString("code");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		if (mCode != null)
		{
			// The code text must be numeric, since Integer.parseInt throws NumberFormatException
			// otherwise and this method does not catch it.
			switch (Integer.parseInt(mCode))
			{
				case 200:
				case 201:
					try
					{
						final JSONArray mCommunities = response.getJSONArray("result");
						if (mCommunities.length() != 0) activity.populateCommunity(mCommunities);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
			}	
		}
	}
	
}
