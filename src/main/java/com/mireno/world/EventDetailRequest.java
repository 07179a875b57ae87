/*
 * JSON request for the event detail screen that asks Volley for immediate priority and sends the
 * stored session id as its only header.
 */
package com.mireno.world;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class EventDetailRequest extends JsonObjectRequest {
    final EventDetailActivity activity;

    EventDetailRequest(EventDetailActivity activity, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        // Volley's four-argument constructor uses GET when jsonRequest is null and POST otherwise.
        super(url, jsonRequest, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public Map getHeaders() {
        // A fresh map is returned, so session_id is the only header this request adds.
        Map params = new HashMap();
        params.put("session_id", EnvoyUtils.getSessionId(activity));
        return params;
    }
}
