/*
 * Volley JSON-object request that sends the stored session id as the session_id header. With this
 * constructor Volley uses GET when jsonRequest is null and POST otherwise.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SessionJsonRequest extends JsonObjectRequest {
    final Context context;

    SessionJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener, Context context) {
        super(url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map getHeaders() {
        HashMap params = new HashMap();

        params.put("session_id", EnvoyUtils.getSessionId(context));

        return params;
    }
}
