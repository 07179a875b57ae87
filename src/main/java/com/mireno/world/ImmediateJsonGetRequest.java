/*
 * A Volley JSON request queued at IMMEDIATE priority that sends the session id of the sign-in
 * fragment's host activity in a session_id header. The JsonObjectRequest constructor used here
 * picks the method itself: GET when jsonRequest is null and POST otherwise.
 */
package com.mireno.world;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ImmediateJsonGetRequest extends JsonObjectRequest {

	final SignInFragment fragment;

	@Override
	public Request.Priority getPriority() {

		return Request.Priority.IMMEDIATE;
	}

	/**
	 * Passing some request headers
	 */
	@Override
	public Map getHeaders() {
		HashMap headers = new HashMap();
		headers.put("session_id", EnvoyUtils.getSessionId(fragment.hostActivity));
		return headers;
	}

	ImmediateJsonGetRequest(SignInFragment fragment, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);

		this.fragment = fragment;

	}

}
