/*
 * Volley JSON request for PublicProfileActivity that asks the queue for IMMEDIATE priority, the
 * highest Volley offers. It sends the session id in a session_id header.
 */
package com.mireno.world;

import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PublicProfileRequest extends JsonObjectRequest {

    final PublicProfileActivity activity;

    PublicProfileRequest(final PublicProfileActivity publicProfileActivity, String url, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        activity = publicProfileActivity;
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public Map getHeaders() {
        // Builds a fresh map, so session_id is the only header returned. AppUtils.getSessionId is
        // called again each time Volley asks for headers.
        Map params = new HashMap();
        params.put("session_id", AppUtils.getSessionId(activity.context));
        return params;
    }

}
