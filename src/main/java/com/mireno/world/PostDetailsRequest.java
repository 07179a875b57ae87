/*
 * Volley JSON request for a post's details that carries the user's session. It asks the queue for
 * IMMEDIATE priority so it runs ahead of lower-priority requests.
 */
package com.mireno.world;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PostDetailsRequest extends JsonObjectRequest{
	
	final PostDetailsWithCommentActivity activity;
	PostDetailsRequest(PostDetailsWithCommentActivity activity1,String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		activity = activity1;
	}
	
	@Override
	public Request.Priority getPriority()
	{
		return Request.Priority.IMMEDIATE;
	}

	/**
	 * Returns only a session_id header read from EnvoyUtils through the activity's app context.
	 */
	@Override
    public Map getHeaders() 
	{
        Map headers = new HashMap();
        headers.put("session_id",EnvoyUtils.getSessionId(activity.appContext));
        return headers;
    }

}
