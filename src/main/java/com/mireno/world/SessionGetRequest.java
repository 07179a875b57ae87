/*
 * Request used by getJson: with the JsonObjectRequest constructor that takes no method, a null
 * body makes it a GET, and Volley takes its IMMEDIATE priority and a header map holding only the
 * session id.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SessionGetRequest extends JsonObjectRequest {


    final Context context;

    SessionGetRequest(String url, JSONObject object, Response.Listener listener, Response.ErrorListener errorListener, Context context)
    {
        // Passing a non-null object here would turn the request into a POST.
        super(url, object, listener, errorListener);

        this.context = context;

    }

    /**
     * @return The priority of this request;
     */
    @Override
    public Request.Priority getPriority()
    {
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public Map getHeaders()
    {
        HashMap headers = new HashMap<String, String>();
        String sessionId = AppUtils.getSessionId(context);
        headers.put("session_id", sessionId);

        return headers;
    }
}
