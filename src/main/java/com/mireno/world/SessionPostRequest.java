/*
 * JSON-object request used by postJson with the POST method it is given; it reports IMMEDIATE
 * priority, and its only header is the session id read from AppUtils.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SessionPostRequest extends JsonObjectRequest
{
    final Context context;

    SessionPostRequest(int responseMethod, String url, JSONObject object, Response.Listener listener, Response.ErrorListener errorListener, Context context)
    {
        super(responseMethod, url, object, listener, errorListener);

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
        // The session id is read on every getHeaders call, so each send, retries included, carries
        // the value current at that moment.
        HashMap headers = new HashMap<String, String>();
        String sessionId = AppUtils.getSessionId(context);
        headers.put("session_id", sessionId);

        return headers;
    }

}
