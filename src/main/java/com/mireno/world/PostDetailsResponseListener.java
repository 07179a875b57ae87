/*
 * Receives the post-details JSON. On code 200 or 201 it clears the activity's busy flag and passes
 * a non-empty "result" array to parsePostDetails.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PostDetailsResponseListener implements Response.Listener {
	
	final PostDetailsWithCommentActivity activity;
	
	
	PostDetailsResponseListener(PostDetailsWithCommentActivity activity1)
	{
		activity = activity1;
		
	}
	
	@Override
	public void onResponse(Object response)
	{
		JSONObject json = (JSONObject) response;
		handleResponse(json);
	}
	public void handleResponse(JSONObject response)
	{
		Log.v("get response ", "-"+ response.toString());
		String messageCode = null;
		try {
			// With no "code" key, the exception is printed and messageCode stays null, so the
			// response is ignored.
			messageCode = response.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (messageCode != null)
		{
			// The code must be numeric, or parseInt throws NumberFormatException.
			switch (Integer.parseInt(messageCode)) {
			case 200:
			case 201:
														
				activity.isBusy = false;
				JSONArray jArray;
				try {					
					jArray = response.getJSONArray("result");
					// An empty result array leaves the screen as it is, with isBusy still cleared.
					if (jArray.length() > 0)
					{
						activity.parsePostDetails(jArray);
					}					
				} catch (JSONException e) {

					e.printStackTrace();
				}
				break;

			// Any other code does nothing here.
			default:
				break;
			}
		}
	}
}
