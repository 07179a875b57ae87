/*
 * Volley JSON request that the queue treats as IMMEDIATE priority and that sends the current
 * session id in a session_id header. The id is read from EnvoyUtils with its stored application
 * context each time the headers are built.
 */
package com.mireno.world;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SessionJsonObjectRequest extends JsonObjectRequest {
    SessionJsonObjectRequest(String jsonObjectURL, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(jsonObjectURL, jsonRequest, listener, errorListener);
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public Map getHeaders() {
        HashMap headers = new HashMap();
        headers.put("session_id", EnvoyUtils.getSessionId(EnvoyUtils.appContext));
        return headers;
    }
}
