/*
 * A Volley JSON request, queued at IMMEDIATE priority, for which the caller chooses the HTTP
 * method explicitly. Its only header is session_id, read from the sign-in fragment's host activity
 * each time getHeaders builds the map.
 */
package com.mireno.world;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ImmediateJsonPostRequest extends JsonObjectRequest {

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
		headers
				.put(
						"session_id",
						EnvoyUtils
								.getSessionId(fragment.hostActivity));
		return headers;
	}

	ImmediateJsonPostRequest(SignInFragment fragment, int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);

		this.fragment = fragment;

	}

}
