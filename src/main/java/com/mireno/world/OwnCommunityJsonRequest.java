/*
 * Volley JSON request for the own-community screen that is queued ahead of normal requests and
 * sends the stored session id on each call. The activity is used only as the context for reading
 * that session id.
 */
package com.mireno.world;

import com.android.volley.Request.Priority;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class OwnCommunityJsonRequest extends JsonObjectRequest
{
	final OwnCommunityActivity activity;
	
	OwnCommunityJsonRequest(OwnCommunityActivity activity, String url, JSONObject jsonRequest, Listener listener, ErrorListener errorListener)
	{
		super(url, jsonRequest, listener, errorListener);
		this.activity = activity;
	}
	
	@Override
    public Priority getPriority()
	{
        // IMMEDIATE is Volley's highest priority, so the queue hands this out before waiting
        // lower-priority requests.
        return Priority.IMMEDIATE;
    }
	
	@Override
	public Map getHeaders()
	{
		final Map headers = new HashMap();
        // The map is rebuilt each time Volley asks for headers, so the session id read is the one
        // stored at that moment, and session_id is the only header added.
        headers.put("session_id", CommonUtils.getSessionId(activity));
        return headers;
	}
}
